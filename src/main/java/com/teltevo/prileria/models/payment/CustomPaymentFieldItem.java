/*
 * Gson model of one payment mode entry: a mode name, an active flag and a pg number.
 */
package com.teltevo.prileria.models.payment;

import com.google.gson.annotations.SerializedName;

public class CustomPaymentFieldItem {
    @SerializedName("mode")
    private String mode;
    /**
     * Primitive boolean, so a missing active key reads as false.
     */
    @SerializedName("active")
    private boolean active;
    /**
     * Boxed, so it stays null when the key is absent.
     */
    @SerializedName("pg")
    private Integer pg;

    public String getMode() {
        return mode;
    }

    public boolean getActive() {
        return active;
    }

    public Integer getPg() {
        return pg;
    }
}
