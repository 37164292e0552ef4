/*
 * Room access to the Tickets table; both inserts use REPLACE, so a row with an existing primary
 * key is overwritten instead of failing.
 */
package com.teltevo.prileria.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TicketDao {
    @Query("SELECT * FROM Tickets")
    List<Tickets> getAll();

    /**
     * Runs the same unfiltered query as getAll, so it returns every ticket, not one.
     */
    @Query("SELECT * FROM Tickets")
    List<Tickets> getLast();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Tickets tickets);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMultiple(List<Tickets> tickets);

    @Update
    void update(Tickets tickets);

}
