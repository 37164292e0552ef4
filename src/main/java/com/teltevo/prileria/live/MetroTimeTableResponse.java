/*
 * Gson wrapper for a metro timetable response, holding the list found under the JSON key
 * time_table.
 */
package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetroTimeTableResponse {
    /**
     * Left null when the response has no time_table key, so callers should check before iterating.
     */
    @Expose
    @SerializedName("time_table")
    ArrayList<MetroTimeTableItem> metroTimeTableItems;

    public MetroTimeTableResponse(ArrayList<MetroTimeTableItem> metroTimeTableItems) {
        this.metroTimeTableItems = metroTimeTableItems;
    }

    public ArrayList<MetroTimeTableItem> getMetroTimeTableItems() {
        return metroTimeTableItems;
    }

    public void setMetroTimeTableItems(ArrayList<MetroTimeTableItem> metroTimeTableItems) {
        this.metroTimeTableItems = metroTimeTableItems;
    }

    @Override
    public String toString() {
        return "MetroTimeTableResponse{" +
                "metroTimeTableItems=" + metroTimeTableItems +
                '}';
    }
}
