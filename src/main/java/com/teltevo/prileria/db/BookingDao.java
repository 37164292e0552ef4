/*
 * Room DAO whose single query returns every UserBookings row, in no guaranteed order.
 */
package com.teltevo.prileria.db;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookingDao {
    @Query("SELECT * FROM UserBookings")
    List<UserBookings> getLast();
}
