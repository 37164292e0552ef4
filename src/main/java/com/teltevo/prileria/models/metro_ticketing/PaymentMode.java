/*
 * Wraps a single payment mode string, written under the "payment_mode" key.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMode implements Serializable {
    @SerializedName("payment_mode")
    private String payment_mode;

    /**
     * The only constructor requires the value; with Gson's default settings, a null value leaves
     * the key out of the JSON.
     */
    public PaymentMode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
