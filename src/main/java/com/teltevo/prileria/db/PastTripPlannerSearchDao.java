/*
 * Room queries on PastSearchTripPlanner rows, filtered by stop_type for either one type or a list
 * of types.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.data.PastSearchTripPlanner;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PastTripPlannerSearchDao {
    @Query("SELECT * FROM PastSearchTripPlanner WHERE stop_type = :type")
    List<PastSearchTripPlanner> getAll(String type);

    /**
     * Each element of types becomes its own bound value in the IN list.
     */
    @Query("SELECT * FROM PastSearchTripPlanner WHERE stop_type IN (:types)")
    List<PastSearchTripPlanner> getAll(List<String> types);

    @Insert
    void insert(PastSearchTripPlanner pastSearchTripPlanner);

    /**
     * Only the count column changes. Every row that matches both type and name is updated, and
     * when nothing matches nothing happens.
     */
    @Query("UPDATE PastSearchTripPlanner SET count = :count WHERE stop_type = :type AND stop_name = :name")
    void update(int count, String type, String name);

    @Query("DELETE FROM PastSearchTripPlanner")
    void delete();
}
