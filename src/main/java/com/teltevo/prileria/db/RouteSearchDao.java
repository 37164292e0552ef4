/*
 * Room access to the RouteSearches table: getAll reads every row as RouteSearchData, while insert
 * and update take RouteSearches entities.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.live.RouteSearchData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RouteSearchDao {
    @Query("SELECT * FROM RouteSearches")
    List<RouteSearchData> getAll();

    @Insert
    void insert(RouteSearches routeSearches);

    @Update
    void update(RouteSearches routeSearches);

}
