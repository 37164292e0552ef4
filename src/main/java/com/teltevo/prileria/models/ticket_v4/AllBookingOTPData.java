/*
 * Holds the list read from the booking key inside otp_data as OTPBooking items; the getter hands
 * back the stored ArrayList itself, and the list is null when the key is absent.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllBookingOTPData implements Serializable {

    @SerializedName("booking")
    private ArrayList<OTPBooking> bookings;

    public ArrayList<OTPBooking> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<OTPBooking> bookings) {
        this.bookings = bookings;
    }
}
