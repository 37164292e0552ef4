/*
 * Room entity for the UserBookings table: a booking id with its route's long name and agency. The
 * constructor sets all three, and with no setters they are read-only afterwards.
 */
package com.teltevo.prileria.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "UserBookings")
public class UserBookings {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "booking_id")
    private String booking_id;

    @ColumnInfo(name = "route_long_name")
    private String route_long_name;

    @ColumnInfo(name = "agency")
    private String agency;

    /**
     * Room builds rows through this constructor by matching parameter names to fields. booking_id
     * must not be null because it is the primary key.
     */
    public UserBookings(@NonNull String booking_id, String route_long_name, String agency) {
        this.booking_id = booking_id;
        this.route_long_name = route_long_name;
        this.agency = agency;
    }

    @NonNull
    public String getBooking_id() {
        return booking_id;
    }

    public String getRoute_long_name() {
        return route_long_name;
    }

    public String getAgency() {
        return agency;
    }
}
