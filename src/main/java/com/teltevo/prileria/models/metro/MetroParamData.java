/*
 * Wraps a set of metro parameter results with a count. The count is stored on its own, so it need
 * not equal results.size(), and results stays null if it is never set.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetroParamData {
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
