/*
 * Gson body carrying one position as lat and lng, fixed at construction. The fields are
 * package-private and have no setters.
 */
package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveRequest {
    @Expose
    @SerializedName("lat")
    double lat;
    @Expose
    @SerializedName("lng")
    double lng;

    public LiveRequest(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
