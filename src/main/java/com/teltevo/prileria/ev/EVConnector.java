/*
 * Gson model of one EV connector: its name, power type, a url and the vehicle types it fits, all
 * read-only once parsed.
 */
package com.teltevo.prileria.ev;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EVConnector {
    @Expose
    @SerializedName("connector_name")
    private String connector_name;
    @Expose
    @SerializedName("power_type")
    private String power_type;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * vehicle_type stays null when the key is missing from the JSON, so callers must check it
     * before iterating.
     */
    @Expose
    @SerializedName("vehicle_type")
    private ArrayList<String> vehicle_type;

    public String getConnector_name() {
        return connector_name;
    }

    public String getPower_type() {
        return power_type;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getVehicle_type() {
        return vehicle_type;
    }
}
