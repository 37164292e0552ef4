/*
 * Request body for one route that Gson serializes to "device_id", "session_id" and "route". The
 * class has no setters.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteDetailRequest {
    @Expose
    @SerializedName("device_id")
    String device_id;
    @Expose
    @SerializedName("session_id")
    String session_id;
    @Expose
    @SerializedName("route")
    String route;

    /**
     * The arguments come in the order device, route, session. This differs from the order of the
     * fields, so callers must not pass the session second.
     */
    public RouteDetailRequest(String device_id, String route, String session_id) {
        this.device_id = device_id;
        this.route = route;
        this.session_id = session_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getRoute() {
        return route;
    }

    public String getSession_id() {
        return session_id;
    }


    @Override
    public String toString() {
        return "RouteDetailRequest{" +
                "device_id='" + device_id + '\'' +
                ", route='" + route + '\'' +
                ", session_id='" + session_id + '\'' +
                '}';
    }
}
