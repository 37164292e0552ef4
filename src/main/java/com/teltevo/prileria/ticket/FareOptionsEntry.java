/*
 * A boxed Float, so a missing or null final_fare reads as null, not 0.0.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

public class FareOptionsEntry {
    @SerializedName("final_fare")
    private Float final_fare;

    public Float getFinal_fare() {
        return final_fare;
    }
}
