/*
 * Gson model of one stop: name, coordinates, numeric id and ticket code, filled from JSON keys of
 * the same names. It is Serializable, which Java serialization needs because TripRoute holds a
 * list of these.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Stop implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("lat")
    private double lat;
    @Expose
    @SerializedName("lon")
    private double lon;
    @Expose
    @SerializedName("stop_id")
    private int stop_id;
    @Expose
    @SerializedName("tkt_code")
    private String tkt_code;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * The getter capitalises Id, while the field and JSON key are stop_id.
     */
    public int getStop_Id() {
        return stop_id;
    }

    public String getTkt_code() {
        return tkt_code;
    }
}
