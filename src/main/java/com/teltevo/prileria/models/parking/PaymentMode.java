/*
 * Wraps the JSON key payment_mode as a mutable list of strings; Location and Parking read the same
 * key directly into their own list fields.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentMode implements Serializable {
    @SerializedName(value = "payment_mode")
    private ArrayList<String> payment_mode;

    public ArrayList<String> getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(ArrayList<String> payment_mode) {
        this.payment_mode = payment_mode;
    }
}
