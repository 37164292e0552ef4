/*
 * Middle layer of a booking request body: it wraps one BookingRequest under the "booking" key,
 * next to a fixed "db_version" value.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingDataRequest implements Serializable {
    /**
     * This field is final and set inline, so every instance carries 99 and there is no setter to
     * change it.
     */
    @Expose
    @SerializedName("db_version")
    private final int db_version = 99;
    @Expose
    @SerializedName("booking")
    private BookingRequest booking;

    public BookingRequest getBooking() {
        return booking;
    }

    public void setBooking(BookingRequest booking) {
        this.booking = booking;
    }

    public int getDb_version() {
        return db_version;
    }
}
