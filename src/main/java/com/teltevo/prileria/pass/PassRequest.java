/*
 * Write-only request body for a pass. All five values are fixed by the constructor and the class
 * has no getters or setters, so Gson is its only reader.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// keys follow the callers' variable names; value4 is passed as a hidden literal
public class PassRequest {
    @SerializedName("fare")
    @Expose
    private float fare;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("booking_id")
    @Expose
    private String booking_id;
    @SerializedName("value4")
    @Expose
    private String value4;
    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Arguments are positional, and route, booking_id and value4 are all Strings, so swapping two
     * of them still compiles.
     */
    public PassRequest(float fare, String route, String booking_id, String value4, String category) {
        this.fare = fare;
        this.route = route;
        this.booking_id = booking_id;
        this.value4 = value4;
        this.category = category;
    }
}
