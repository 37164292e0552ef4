/*
 * Request body for Gson serialization that carries one route name under the JSON key
 * route_long_name. The constructor and setter set that single field, and toString prints it.
 */
package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

public class BusesOnRouteRequest {
    @Expose
    @SerializedName("route_long_name")
    String route_long_name;

    public BusesOnRouteRequest(String route_long_name) {
        this.route_long_name = route_long_name;
    }

    public String getRoute_long_name() {
        return route_long_name;
    }

    public void setRoute_long_name(String route_long_name) {
        this.route_long_name = route_long_name;
    }

    @NonNull
    @Override
    public String toString() {
        return "NearByStopsRequest{" +
                "route_long_name=" + route_long_name +
                '}';
    }
}
