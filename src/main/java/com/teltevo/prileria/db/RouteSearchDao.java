package com.teltevo.prileria.db;

import com.teltevo.prileria.live.RouteSearchData;
import com.prileria.secure.Dao;
import com.prileria.secure.Insert;
import com.prileria.secure.Query;
import com.prileria.secure.Update;

import java.util.List;

@Dao
public interface RouteSearchDao {
    /**
     * Returns every row of RouteSearches, with no filter or ordering.
     */
    @Query("SELECT * FROM RouteSearches")
    List<RouteSearchData> getAll();

    @Insert
    void insert(RouteSearches routeSearches);

    @Update
    void update(RouteSearches routeSearches);

}
