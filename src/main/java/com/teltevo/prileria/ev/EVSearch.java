/*
 * Gson wrapper for a search reply whose data key holds the matching stations as EVSearchData.
 */
package com.teltevo.prileria.ev;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EVSearch {
    @Expose
    @SerializedName("data")
    private ArrayList<EVSearchData> data;

    public ArrayList<EVSearchData> getData() {
        return data;
    }
}
