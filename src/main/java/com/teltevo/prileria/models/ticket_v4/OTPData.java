/*
 * Wraps an OTPBooking together with the strings read from the keys checkout_url and next; Gson
 * fills it from JSON, and it has no logic beyond its getters and setters.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OTPData implements Serializable {
    @SerializedName(value = "booking")
    private OTPBooking booking;
    @SerializedName(value = "checkout_url")
    private String checkout_url;
    @SerializedName(value = "next")
    private String next;

    public OTPBooking getBooking() {
        return booking;
    }

    public String getCheckout_url() {
        return checkout_url;
    }

    public String getNext() {
        return next;
    }

    public void setBooking(OTPBooking booking) {
        this.booking = booking;
    }

    public void setCheckout_url(String checkout_url) {
        this.checkout_url = checkout_url;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
