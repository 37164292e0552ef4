/*
 * Serializable reply carrying the booking id and the amount the user pays; Gson fills both, and a
 * missing amount reads as 0.0 because the field is a primitive float.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidatePass implements Serializable {
    @SerializedName("booking_id")
    @Expose
    private String booking_id;
    @SerializedName("amount_payable_by_user")
    @Expose
    private float amount_payable_by_user;

    public String getBooking_id() {
        return booking_id;
    }

    public float getAmount_payable_by_user() {
        return amount_payable_by_user;
    }
}
