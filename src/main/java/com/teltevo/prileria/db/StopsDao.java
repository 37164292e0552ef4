/*
 * Room access to the AllStops table: read every row, count rows, insert one or a list, or clear
 * it.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.data.AllStops;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StopsDao {
    @Query("SELECT * FROM AllStops")
    List<AllStops> getAllStops();

    @Insert
    void insert(AllStops allStops);

    @Insert
    void insertMultiple(List<AllStops> allStops);

    @Query("SELECT COUNT(*) FROM AllStops")
    int getStopsCount();

    /**
     * With no WHERE clause, this removes every row.
     */
    @Query("DELETE FROM AllStops")
    void delete();
}
