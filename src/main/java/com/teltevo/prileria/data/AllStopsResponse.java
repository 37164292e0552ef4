/*
 * Gson model for a response whose "stops" array is read into a list of AllStops.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllStopsResponse {
    @Expose
    @SerializedName("stops")
    private ArrayList<AllStops> all_stops;

    public AllStopsResponse() {
    }

    public AllStopsResponse(ArrayList<AllStops> all_stops) {
        this.all_stops = all_stops;
    }

    public ArrayList<AllStops> getAll_stops() {
        return all_stops;
    }

    public void setAll_stops(ArrayList<AllStops> all_stops) {
        this.all_stops = all_stops;
    }

    @NonNull
    @Override
    public String toString() {
        // Throws NullPointerException when the list is null, for example when the JSON has no
        // "stops" key or after the no-arg constructor.
        return "All stops: " + all_stops.toString();
    }
}
