/*
 * Fare entry for one pair of stations: source and destination station ids, a float fare, an active
 * flag, an id and raw creation and update timestamps, with annotations binding each field to its
 * JSON key.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroFare implements Serializable {
    /**
     * Primitive boolean, so an entry with no active value reads as inactive.
     */
    @SerializedName("active")
    private boolean active;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("destination_station_id")
    private int destination_station_id;
    /**
     * Held as float, unlike the double amounts in MetroFareObj. Widening to double loses nothing,
     * but a float keeps only about seven significant digits.
     */
    @SerializedName("fare")
    private float fare;
    @SerializedName("id")
    private int id;
    @SerializedName("source_station_id")
    private int source_station_id;
    @SerializedName("updated_at")
    private String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public int getDestination_station_id() {
        return destination_station_id;
    }

    public float getFare() {
        return fare;
    }

    public int getId() {
        return id;
    }

    public int getSource_station_id() {
        return source_station_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDestination_station_id(int destination_station_id) {
        this.destination_station_id = destination_station_id;
    }

    public void setFare(float fare) {
        this.fare = fare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource_station_id(int source_station_id) {
        this.source_station_id = source_station_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
