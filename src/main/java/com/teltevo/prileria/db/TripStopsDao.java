/*
 * Room access to the Stops table: read all stops or only those with a given stop_type, bulk-insert
 * a list, or delete every row.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.data.Stops;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TripStopsDao {
    @Query("SELECT * FROM Stops")
    List<Stops> getAll();

    @Query("SELECT * FROM Stops WHERE stop_type = :type")
    List<Stops> getByType(String type);

    @Insert
    void insertMultiple(List<Stops> stops);

    @Query("DELETE FROM Stops")
    void delete();
}
