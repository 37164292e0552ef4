/*
 * Gson model of a metro station with a numeric id, a name, a stop id kept as text, and
 * coordinates. It is Serializable, and every field is primitive or String.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroStation implements Serializable {
    /**
     * Primitive int, so a missing station_id reads as 0.
     */
    @SerializedName("station_id")
    private int station_id;
    @SerializedName("name")
    private String name;
    @SerializedName("gtfs_stop_id")
    private String gtfs_stop_id;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;

    public int getStation_id() {
        return station_id;
    }

    public String getName() {
        return name;
    }

    public String getGtfs_stop_id() {
        return gtfs_stop_id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    // The station dropdowns (ArrayAdapter) show and filter by this text.
    @Override
    public String toString() {
        // Returns null when the reply had no name.
        return name;
    }
}
