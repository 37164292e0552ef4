/*
 * Gson body that sends one bus number under the bus_number key, fixed at construction.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

public class ValidateBusPassRequest {
    @SerializedName("bus_number")
    private String bus_number;

    public ValidateBusPassRequest(String bus_number) {
        this.bus_number = bus_number;
    }
}
