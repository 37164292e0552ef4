/*
 * Holds one priced entry of a Rate's rate_card list: hourly, maximum and fixed amounts as doubles,
 * a parking spot rate and a validity window as ints, plus a description. Gson fills it by the
 * @SerializedName keys, and absent numeric keys leave 0.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateCard implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("hourly_rate")
    private double hourlyRate;

    @SerializedName("max_rate")
    private double maxRate;

    @SerializedName("description")
    private String description;

    @SerializedName("fixed_rate")
    private double fixedRate;

    @SerializedName("parking_spot_rate")
    private int parkingSpotRate;

    /**
     * These are ints, while Rate stores its own validity as strings; this class does not define
     * their units, and nothing checks that validFrom is at or below validTill.
     */
    @SerializedName("valid_from")
    private int validFrom;

    @SerializedName("valid_till")
    private int validTill;

    public String getDescription() {
        return description;
    }

    public double getFixedRate() {
        return fixedRate;
    }

    public double getHourlyRate() {
        return hourlyRate;
    }

    public int getId() {
        return id;
    }

    public double getMaxRate() {
        return maxRate;
    }

    public int getParkingSpotRate() {
        return parkingSpotRate;
    }

    public int getValidFrom() {
        return validFrom;
    }

    public int getValidTill() {
        return validTill;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFixedRate(double fixedRate) {
        this.fixedRate = fixedRate;
    }

    public void setHourlyRate(double hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxRate(double maxRate) {
        this.maxRate = maxRate;
    }

    public void setParkingSpotRate(int parkingSpotRate) {
        this.parkingSpotRate = parkingSpotRate;
    }

    public void setValidFrom(int validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(int validTill) {
        this.validTill = validTill;
    }
}
