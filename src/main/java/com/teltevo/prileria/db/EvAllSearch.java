package com.teltevo.prileria.db;

import androidx.room.Entity;

/** The EV tab's searches of all stations: the columns of EVSearches, in a table of their own. */
@Entity(tableName = "EvAllSearch")
public class EvAllSearch extends EVSearches {
}
