/*
 * Gson model for a trip-planning reply: a message plus the list of TripRoute objects read from the
 * JSON key "transit_route".
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RouteResponse {
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * The JSON key is the singular "transit_route", even though the field name is plural.
     */
    @Expose
    @SerializedName("transit_route")
    private ArrayList<TripRoute> transit_routes;

    public RouteResponse() {
    }

    public RouteResponse(String msg, ArrayList<TripRoute> transit_routes) {
        this.msg = msg;
        this.transit_routes = transit_routes;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<TripRoute> getTransit_routes() {
        return transit_routes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTransit_routes(ArrayList<TripRoute> transit_routes) {
        this.transit_routes = transit_routes;
    }

    @NonNull
    @Override
    public String toString() {
        // A null list is guarded here. With msg "ok" and no list, the result is "msg: ok". With a
        // list, the result is "msg: ok", a newline, then " transit_route: " and the list's own
        // text.
        return "msg: " + (transit_routes != null ? msg + "\n transit_route: " + transit_routes.toString() : msg);
    }
}
