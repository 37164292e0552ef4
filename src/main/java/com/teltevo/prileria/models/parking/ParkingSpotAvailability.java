/*
 * Holds one availability entry from JSON: a vehicle type with available and total slot counts,
 * read by Gson and exposed through getters and setters.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParkingSpotAvailability implements Serializable {
    /**
     * Nothing keeps available within 0 to total. Absent keys read 0, so an empty object gives 0
     * available of 0 total.
     */
    @SerializedName(value = "available")
    private int available;

    @SerializedName(value = "total")
    private int total;

    @SerializedName(value = "vehicle_type")
    private String vehicleType;

    public int getAvailable() {
        return available;
    }

    public int getTotal() {
        return total;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
