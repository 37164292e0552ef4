/*
 * Wraps a count and a list of MetroParameters read from JSON.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetroParamData {
    /**
     * Count is read from its own key and is not tied to results.size(); results is null when its
     * key is absent.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("results")
    private ArrayList<MetroParameters> results;

    public int getCount() {
        return count;
    }

    public ArrayList<MetroParameters> getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResults(ArrayList<MetroParameters> results) {
        this.results = results;
    }
}
