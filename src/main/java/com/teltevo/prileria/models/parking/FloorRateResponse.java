/*
 * Serializable Gson wrapper holding one list of Rate entries from the results key. The list is
 * null when that key is absent.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FloorRateResponse implements Serializable {
    @SerializedName("results")
    private List<Rate> results;

    public List<Rate> getResults() {
        return results;
    }
}
