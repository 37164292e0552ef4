/*
 * Gson model of a trip's stop list in JSON array order; the list is null when the stops key is
 * absent.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TripRoute {
    @Expose
    @SerializedName("stops")
    private ArrayList<Stop> stops;

    public ArrayList<Stop> getStops() {
        return stops;
    }
}
