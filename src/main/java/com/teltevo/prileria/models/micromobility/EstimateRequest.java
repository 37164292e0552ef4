/*
 * Holds the six strings sent when asking for an estimate: a transaction id, pickup and drop
 * locations with their addresses, and a vehicle value. Locations are plain strings here, unlike
 * InitiateRequest, which splits them into double latitude and longitude fields, so any coordinate
 * formatting is left to whoever builds the string.
 */
package com.teltevo.prileria.models.micromobility;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EstimateRequest implements Serializable {
    @SerializedName("transaction_id")
    private String transaction_id;
    @SerializedName("pickupLocation")
    private String pickupLocation;
    @SerializedName("pickupAddress")
    private String pickupAddress;
    @SerializedName("dropLocation")
    private String dropLocation;
    @SerializedName("dropAddress")
    private String dropAddress;
    @SerializedName("vehicle")
    private String vehicle;

    /**
     * The only constructor, so every instance is built with all six values at once; nulls are
     * accepted and stored as given.
     */
    public EstimateRequest(String transaction_id, String pickupLocation, String pickupAddress, String dropLocation, String dropAddress, String vehicle) {
        this.transaction_id = transaction_id;
        this.pickupLocation = pickupLocation;
        this.pickupAddress = pickupAddress;
        this.dropLocation = dropLocation;
        this.dropAddress = dropAddress;
        this.vehicle = vehicle;
    }

    public String getDropAddress() {
        return dropAddress;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public String toString() {
        // Prints every field on one line, including the transaction id and both addresses.
        return "EstimateRequest{" + "transaction_id='" + transaction_id + '\'' + ", pickupLocation='" + pickupLocation + '\'' + ", pickupAddress='" + pickupAddress + '\'' + ", dropLocation='" + dropLocation + '\'' + ", dropAddress='" + dropAddress + '\'' + ", vehicle='" + vehicle + '\'' + '}';
    }
}
