package com.teltevo.prileria.models.ticket_v4;

import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * booking and otp_data are each null until set. OTPData must be Serializable for a BookingData to
 * serialize.
 */
public class BookingData implements Serializable {

    @t55("booking")
    private Booking booking;

    @t55("otp_data")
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
