/*
 * Holds fare_options as a list of maps from String keys to FareOptionsEntry, so
 * [{"k":{"final_fare":20}}] parses to one map whose key k gives a final fare of 20.0. The getter
 * and the setter share the list itself.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class FareOptions {
    @SerializedName("fare_options")
    private ArrayList<HashMap<String, FareOptionsEntry>> fare_options;

    public ArrayList<HashMap<String, FareOptionsEntry>> getFare_options() {
        return fare_options;
    }

    public void setFare_options(ArrayList<HashMap<String, FareOptionsEntry>> fare_options) {
        this.fare_options = fare_options;
    }
}
