/*
 * Gson request body with the device id, the user's latitude and longitude, and a session id,
 * written under snake_case keys. The coordinates are boxed Doubles, so under Gson's default
 * settings a null one is left out of the JSON.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearByStopsRequest {
    @Expose
    @SerializedName("device_id")
    String device_id;
    @Expose
    @SerializedName("user_lat")
    Double user_lat;
    @Expose
    @SerializedName("user_lon")
    Double user_lon;
    @Expose
    @SerializedName("session_id")
    String session_id;

    public NearByStopsRequest(String device_id, Double user_lat, Double user_lon, String session_id) {
        this.device_id = device_id;
        this.user_lat = user_lat;
        this.user_lon = user_lon;
        this.session_id = session_id;
    }

    public Double getUser_lat() {
        return user_lat;
    }

    public Double getUser_lon() {
        return user_lon;
    }
}
