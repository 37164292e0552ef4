/*
 * Top level of a bookings response: a message and a description string plus the data object, with
 * the path to individual bookings being getBookingData().getOtpData().getBookings(). Any link in
 * that chain is null if its key is missing, so callers walking it must check each step.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllBookings implements Serializable {

    @SerializedName("message")
    private String message;

    @SerializedName("description")
    private String description;

    @SerializedName("data")
    private AllBookingData bookingData;

    public AllBookingData getBookingData() {
        return bookingData;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setBookingData(AllBookingData bookingData) {
        this.bookingData = bookingData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
