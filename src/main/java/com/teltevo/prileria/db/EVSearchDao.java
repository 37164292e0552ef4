/*
 * Room access to the EVSearches table: it reads every row as an EVSearchData and inserts rows,
 * where a row with an existing id replaces the old one.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.ev.EVSearchData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EVSearchDao {
    @Query("SELECT * FROM EVSearches")
    List<EVSearchData> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EVSearches evSearches);
}
