/*
 * Gson wrapper whose public results field holds the vehicle types. It has no getter.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleTypeResponse {
    @SerializedName(value = "results")
    public List<VehicleType> results;
}
