/*
 * Gson model of one charger entry in a station's evChargers list, read-only once parsed, and
 * Serializable so it can travel with its EVdata.
 */
package com.teltevo.prileria.ev;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EVCharger implements Serializable {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("power")
    private String power;
    /**
     * total and available arrive as strings, not numbers. Any count arithmetic must parse them
     * first and handle a value that is not numeric.
     */
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("available")
    private String available;
    @Expose
    @SerializedName("cost_per_unit")
    private String cost_per_unit;
    @Expose
    @SerializedName("diagram")
    private String diagram;

    public String getType() {
        return type;
    }

    public String getPower() {
        return power;
    }

    public String getTotal() {
        return total;
    }

    public String getAvailable() {
        return available;
    }

    public String getCost_per_unit() {
        return cost_per_unit;
    }

    public String getDiagram() {
        return diagram;
    }
}
