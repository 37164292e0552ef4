/*
 * Holds one parking rate decoded from JSON by Gson, whose @SerializedName keys map the snake_case
 * payload names onto the fields. Each rate carries a list of RateCard entries plus a description,
 * validity strings, a floor, an offer, a vehicle type and a list of day strings. The class does no
 * validation or computation, so every getter returns what the payload or a setter last stored.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Rate implements Serializable {
    @SerializedName("id")
    private int id;

    /**
     * The list reference is stored and returned as is, so changes made through getRateCard() show
     * up in this Rate and in toString; it is null when the key is absent.
     */
    @SerializedName("rate_card")
    private List<RateCard> rateCard;

    @SerializedName("long_description")
    private String long_description;

    @SerializedName("description")
    private String description;

    /**
     * Kept as raw strings here, unlike RateCard, whose valid_from and valid_till are ints; any
     * parsing into times is left to callers.
     */
    @SerializedName("valid_from")
    private String validFrom;

    @SerializedName("valid_till")
    private String validTill;

    /**
     * When the key is missing from the payload this stays false, the Java default, so an absent
     * key reads the same as parking not allowed.
     */
    @SerializedName("is_parking_allowed")
    private boolean isParkingAllowed;

    /**
     * Defaults to 0 when absent, which cannot be told apart from an explicit floor 0.
     */
    @SerializedName("floor")
    private int floor;

    @SerializedName("offer")
    private String offer;

    @SerializedName("vehicle_type")
    private String vehicleType;

    @SerializedName("days")
    private List<String> days;

    public List<String> getDays() {
        return days;
    }

    public String getDescription() {
        return description;
    }

    public int getFloor() {
        return floor;
    }

    public int getId() {
        return id;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getOffer() {
        return offer;
    }

    public List<RateCard> getRateCard() {
        return rateCard;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public boolean isParkingAllowed() {
        return isParkingAllowed;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLong_description(String long_description) {
        this.long_description = long_description;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setParkingAllowed(boolean parkingAllowed) {
        isParkingAllowed = parkingAllowed;
    }

    public void setRateCard(List<RateCard> rateCard) {
        this.rateCard = rateCard;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public String toString() {
        // RateCard declares no toString, so each entry of the rate card list prints as its class
        // name and hash code.
        return "Rate{" +
                "id=" + id +
                ", rateCard=" + rateCard +
                ", long_description='" + long_description + '\'' +
                ", description='" + description + '\'' +
                ", validFrom='" + validFrom + '\'' +
                ", validTill='" + validTill + '\'' +
                ", isParkingAllowed=" + isParkingAllowed +
                ", floor=" + floor +
                ", offer='" + offer + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", days=" + days +
                '}';
    }
}
