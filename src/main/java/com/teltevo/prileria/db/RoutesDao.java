/*
 * Room access to the AllRoutes table: load every route, insert a whole list in one call, or delete
 * all rows.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.data.AllRoutes;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoutesDao {
    @Query("SELECT * FROM AllRoutes")
    List<AllRoutes> getAllRoutes();

    @Insert
    void insertMultiple(List<AllRoutes> allRoutes);

    @Query("DELETE FROM AllRoutes")
    void delete();
}
