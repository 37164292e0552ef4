/*
 * Gson wrapper whose data key holds a list of AllStops, which is null when that key is absent.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltevo.prileria.data.AllStops;

import java.io.Serializable;
import java.util.ArrayList;

public class AllStopsResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private ArrayList<AllStops> data;

    public ArrayList<AllStops> getData() {
        return data;
    }
}
