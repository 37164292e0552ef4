/*
 * Pairs a single Booking with its OTPData from one response, and both are null when their keys are
 * absent. Unlike AllBookingData, whose otp_data holds a list of OTPBooking under booking, here
 * otp_data is one object.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingData implements Serializable {

    @SerializedName("booking")
    private Booking booking;

    @SerializedName("otp_data")
    private OTPData otp_data;

    public Booking getBooking() {
        return booking;
    }

    public OTPData getOtp_data() {
        return otp_data;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setOtp_data(OTPData otp_data) {
        this.otp_data = otp_data;
    }
}
