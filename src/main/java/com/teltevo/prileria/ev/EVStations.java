/*
 * Gson wrapper for a stations reply: the list of EVdata entries with the reply's timestamp and
 * search_hint. Each of these is null when its key is absent.
 */
package com.teltevo.prileria.ev;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EVStations {
    @Expose
    @SerializedName("data")
    private ArrayList<EVdata> data;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("search_hint")
    private String search_hint;

    public ArrayList<EVdata> getData() {
        return data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSearch_hint() {
        return search_hint;
    }
}
