/*
 * Pairs a route long name with a start stop index, both mapped from JSON by Gson.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteDetails  implements Serializable {
    @SerializedName(value = "route_long_name")
    private String route_long_name;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName(value = "start_stop_index")
    private int start_stop_index;

    public String getRoute_long_name() {
        return route_long_name;
    }

    public int getStart_stop_index() {
        return start_stop_index;
    }

    public void setRoute_long_name(String route_long_name) {
        this.route_long_name = route_long_name;
    }

    public void setStart_stop_index(int start_stop_index) {
        this.start_stop_index = start_stop_index;
    }

    @Override
    public String toString() {
        // For an object whose setters were never called this gives
        // RouteDetails{route_long_name='null', start_stop_index=0}, because string concatenation
        // prints null as text.
        return "RouteDetails{" +
                "route_long_name='" + route_long_name + '\'' +
                ", start_stop_index=" + start_stop_index +
                '}';
    }
}
