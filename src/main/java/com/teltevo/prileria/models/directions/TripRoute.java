/*
 * Gson model of one route option from a directions reply. It carries line identity, color, agency,
 * vehicle, timing, fare, distance, a polyline string, its stops, available options and meta info.
 * Every field is @Expose, so a Gson set to exclude unexposed fields still reads all of them.
 * Because it is Serializable, the Stop, AvailableOptions and MetaInfo values it holds must also be
 * serializable for Java serialization to succeed.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TripRoute implements Serializable {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("route")
    private String route;
    /**
     * A list of route strings kept beside the single route string. Either one stays null when its
     * key is absent.
     */
    @Expose
    @SerializedName("routes")
    private ArrayList<String> routes;
    @Expose
    @SerializedName("longName")
    private String longName;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("agency")
    private String agency;
    @Expose
    @SerializedName("vehicle_id")
    private String vehicle_id;
    @Expose
    @SerializedName("departure_time")
    private String departure_time;
    /**
     * Primitive int, so a reply without trip_time leaves 0 rather than null.
     */
    @Expose
    @SerializedName("trip_time")
    private int trip_time;
    /**
     * Primitive float, so a missing fare reads as 0.0.
     */
    @Expose
    @SerializedName("fare")
    private float fare;
    /**
     * Kept as text, not a number, so any numeric use must parse it first.
     */
    @Expose
    @SerializedName("comfortScore")
    private String comfortScore;
    @Expose
    @SerializedName("stops")
    private ArrayList<Stop> stops;
    @Expose
    @SerializedName("polyline")
    private String polyline;
    /**
     * Primitive int, so a missing distance reads as 0.
     */
    @Expose
    @SerializedName("distance")
    private int distance;
    @Expose
    @SerializedName("availableOptions")
    private ArrayList<AvailableOptions> availableOptions;
    @Expose
    @SerializedName("metaInfo")
    private MetaInfo metaInfo;

    public String getType() {
        return type;
    }

    public String getRoute() {
        return route;
    }

    public ArrayList<String> getRoutes() {
        return routes;
    }

    public String getLongName() {
        return longName;
    }

    public String getColor() {
        return color;
    }

    public String getAgency() {
        return agency;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public int getTrip_time() {
        return trip_time;
    }

    public float getFare() {
        return fare;
    }

    public String getComfortScore() {
        return comfortScore;
    }

    public ArrayList<Stop> getStops() {
        return stops;
    }

    public String getPolyline() {
        return polyline;
    }

    public int getDistance() {
        return distance;
    }

    public ArrayList<AvailableOptions> getAvailableOptions() {
        return availableOptions;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }
}
