/*
 * Serializable suggested trip between two stations, with start and end codes and names, a transit
 * option and a weight, each bound to its snake_case key.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroSuggestion implements Serializable {
    /**
     * Station codes are ints, as in MetroInitiateTicketRequest, so a suggestion's codes can be
     * passed straight to that constructor.
     */
    @SerializedName("end_location_code")
    private int end_location_code;
    @SerializedName("end_location_name")
    private String end_location_name;
    @SerializedName("start_location_code")
    private int start_location_code;
    @SerializedName("start_location_name")
    private String start_location_name;
    /**
     * Here transit_option is a plain int, while MetroInitiateTicketRequest sends an object under
     * the same key, so the value cannot be copied across directly.
     */
    @SerializedName("transit_option")
    private int transit_option;
    /**
     * Unscaled float. Nothing here orders suggestions by it or bounds its range, and it reads 0.0
     * when unset.
     */
    @SerializedName("weight")
    private float weight;

    public int getEnd_location_code() {
        return end_location_code;
    }

    public String getEnd_location_name() {
        return end_location_name;
    }

    public int getStart_location_code() {
        return start_location_code;
    }

    public String getStart_location_name() {
        return start_location_name;
    }

    public int getTransit_option() {
        return transit_option;
    }

    public float getWeight() {
        return weight;
    }

    public void setEnd_location_code(int end_location_code) {
        this.end_location_code = end_location_code;
    }

    public void setEnd_location_name(String end_location_name) {
        this.end_location_name = end_location_name;
    }

    public void setStart_location_code(int start_location_code) {
        this.start_location_code = start_location_code;
    }

    public void setStart_location_name(String start_location_name) {
        this.start_location_name = start_location_name;
    }

    public void setTransit_option(int transit_option) {
        this.transit_option = transit_option;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
