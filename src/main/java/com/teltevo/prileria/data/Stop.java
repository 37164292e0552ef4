/*
 * Gson model of one stop on a trip route. Because lat and lon are primitives, a stop whose JSON
 * lacks those keys reads as 0.0.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stop {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("lat")
    private double lat;
    @Expose
    @SerializedName("lon")
    private double lon;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
