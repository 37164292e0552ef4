/*
 * Gson model that serializes a METRO transit mode with a Provider whose name is fixed in
 * Provider's own constructor. Both final fields are set only by the no-arg constructor.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class TransitOption {
    @SerializedName("transit_mode")
    private final String transit_mode;
    @SerializedName("provider")
    private final Provider provider;

    public TransitOption() {
        this.transit_mode = "METRO";
        this.provider = new Provider();
    }
}
