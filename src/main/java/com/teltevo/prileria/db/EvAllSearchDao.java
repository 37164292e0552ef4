/*
 * Room access to the EvAllSearch table: read all rows, insert with replacement when an id repeats,
 * or empty the table with deleteAll.
 */
package com.teltevo.prileria.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EvAllSearchDao {
    @Query("SELECT * FROM EvAllSearch")
    List<EvAllSearch> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EvAllSearch evAllSearch);

    @Query("DELETE FROM EvAllSearch")
    void deleteAll();
}
