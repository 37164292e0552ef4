/*
 * Groups what one reply says about a bus: its BusDetails, a RouteDetails and a list of suggested
 * route strings. Its toString joins the toString output of each part.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MasterBusDetails implements Serializable {
    /**
     * This list is null, not empty, when the JSON has no "suggested_routes" key. The getter
     * returns the same list object, so changes made through it show up here.
     */
    @SerializedName("suggested_routes")
    private ArrayList<String> suggested_routes;
    @SerializedName("bus")
    private BusDetails bus;
    @SerializedName("route")
    private RouteDetails route;

    public ArrayList<String> getSuggested_routes() {
        return suggested_routes;
    }

    public void setSuggested_routes(ArrayList<String> suggested_routes) {
        this.suggested_routes = suggested_routes;
    }

    public BusDetails getBus() {
        return bus;
    }

    public void setBus(BusDetails bus) {
        this.bus = bus;
    }

    public RouteDetails getRoute() {
        return route;
    }

    public void setRoute(RouteDetails route) {
        this.route = route;
    }

    /**
     * Prints bus, route and then the routes list. An ArrayList prints as [a, b], and a null part
     * prints as null.
     */
    @Override
    public String toString() {
        return "MasterBusDetails{" +
                "bus=" + bus +
                ", route=" + route +
                ", suggested_routes=" + suggested_routes + '}';
    }
}
