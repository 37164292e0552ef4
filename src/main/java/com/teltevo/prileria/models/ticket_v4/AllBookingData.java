/*
 * Wraps the data object of an AllBookings response and holds only its otp_data child; toString
 * prints that child through AllBookingOTPData, which declares no toString of its own, so it shows
 * as a class name and hash.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllBookingData implements Serializable {

    @SerializedName("otp_data")
    private AllBookingOTPData otpData;

    public AllBookingOTPData getOtpData() {
        return otpData;
    }

    public void setOtpData(AllBookingOTPData otpData) {
        this.otpData = otpData;
    }

    @Override
    public String toString() {
        return "AllBookingData{" +
                "otpData=" + otpData +
                '}';
    }
}
