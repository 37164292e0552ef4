/*
 * Gson model of one page of nearby parking: a next value and this page's ParkingResult entries.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NearbyParkingResponse implements Serializable {
    @SerializedName("next")
    private String next;
    @SerializedName("results")
    private List<ParkingResult> results;

    /**
     * Null when the reply carries no next value.
     */
    public String getNext() {
        return next;
    }

    public List<ParkingResult> getResults() {
        return results;
    }
}
