/*
 * Holds a Booking and an OTPData side by side, as Gson reads them from JSON.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewBookingData implements Serializable {
    @SerializedName(value = "booking")
    private Booking booking;
    /**
     * The JSON key otp_data maps to the camelCase field otpData, so the key string, not the field
     * name, must match the payload.
     */
    @SerializedName(value = "otp_data")
    private OTPData otpData;

    public Booking getBooking() {
        return booking;
    }

    public OTPData getOtpData() {
        return otpData;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setOtpData(OTPData otpData) {
        this.otpData = otpData;
    }
}
