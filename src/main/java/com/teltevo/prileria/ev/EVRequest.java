/*
 * Gson body for an EV station search: a position plus optional filters, filled through setters and
 * then serialized. Only station_type can be read back.
 */
package com.teltevo.prileria.ev;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EVRequest {
    /**
     * latitude and longitude are primitive doubles, so an unset coordinate is sent as 0.0 instead
     * of being left out.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    /**
     * Both flags default to false and are always serialized.
     */
    @Expose
    @SerializedName("available_chargers")
    private boolean available_chargers;
    @Expose
    @SerializedName("free_chargers")
    private boolean free_chargers;
    /**
     * A filter list that is never set stays null. By default Gson leaves null fields out of the
     * JSON, so the server sees no such key.
     */
    @Expose
    @SerializedName("charger_type")
    private ArrayList<String> charger_type;
    @Expose
    @SerializedName("connector_type")
    private ArrayList<String> connector_type;
    @Expose
    @SerializedName("station_type")
    private ArrayList<String> station_type;
    @Expose
    @SerializedName("vehicle_type")
    private ArrayList<String> vehicle_type;
    @Expose
    @SerializedName("vendor")
    private ArrayList<String> vendor;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAvailable_chargers(boolean available_chargers) {
        this.available_chargers = available_chargers;
    }

    public void setFree_chargers(boolean free_chargers) {
        this.free_chargers = free_chargers;
    }

    /**
     * The setters keep the caller's list itself, so later changes to that list show up in the
     * request.
     */
    public void setCharger_type(ArrayList<String> charger_type) {
        this.charger_type = charger_type;
    }

    public void setConnector_type(ArrayList<String> connector_type) {
        this.connector_type = connector_type;
    }

    public ArrayList<String> getStation_type() {
        return station_type;
    }

    public void setStation_type(ArrayList<String> station_type) {
        this.station_type = station_type;
    }

    public void setVehicle_type(ArrayList<String> vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVendor(ArrayList<String> vendor) {
        this.vendor = vendor;
    }
}
