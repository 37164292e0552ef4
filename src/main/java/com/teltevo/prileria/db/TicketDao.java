package com.teltevo.prileria.db;

import com.prileria.secure.Dao;
import com.prileria.secure.Insert;
import com.prileria.secure.Query;
import com.prileria.secure.Update;

import java.util.List;

@Dao
public interface TicketDao {
    @Query("SELECT * FROM Tickets")
    List<Tickets> getAll();

    @Query("SELECT * FROM Tickets")
    List<Tickets> getLast();

    /**
     * Single and bulk inserts share the same onConflict setting and should be kept in step.
     */
    @Insert(onConflict = 1)
    void insert(Tickets tickets);

    @Insert(onConflict = 1)
    void insertMultiple(List<Tickets> tickets);

    @Update
    void update(Tickets tickets);

}
