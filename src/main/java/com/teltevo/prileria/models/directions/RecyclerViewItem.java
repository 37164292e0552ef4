/*
 * One row of a trip list. It holds a leg's endpoints, heading, route, comfort score, fare and
 * timing, plus optional details: type, available options, stops, meta info, distance and agency.
 * The short constructor sets only the first eleven values. The long one chains to it and adds the
 * six extras, so after the short form those six stay null or 0. pos is set only through setPos.
 */
package com.teltevo.prileria.models.directions;

import java.util.ArrayList;

public class RecyclerViewItem {
    private String src;
    private String dest;
    private String tripHeading;
    private String route;
    private String comfortScore;
    private double fare;
    /**
     * trip_time is a String here while Direction holds it as an int, so whoever builds the item
     * chooses its text form.
     */
    private String trip_time;
    private String vehicle_id;
    private String color;
    private String departure_time;
    private String route_time;
    private String type;
    private ArrayList<AvailableOptions> availableOptions;
    private ArrayList<Stop> stops;
    private MetaInfo metaInfo;
    /**
     * distance stays 0 when the short constructor is used.
     */
    private int distance;
    private String agency;
    /**
     * pos starts at 0 and changes only through setPos, so a value of 0 cannot tell an unset
     * position from the first one.
     */
    private int pos;

    public RecyclerViewItem(String src, String dest, String tripHeading, String route, String comfortScore, double fare,
                            String trip_time, String vehicle_id, String color, String departure_time, String route_time) {
        this.src = src;
        this.dest = dest;
        this.tripHeading = tripHeading;
        this.route = route;
        this.comfortScore = comfortScore;
        this.fare = fare;
        this.trip_time = trip_time;
        this.vehicle_id = vehicle_id;
        this.color = color;
        this.departure_time = departure_time;
        this.route_time = route_time;
    }

    public RecyclerViewItem(String src, String dest, String tripHeading, String route, String comfortScore, double fare,
                            String trip_time, String vehicle_id, String color, String departure_time, String route_time,
                            String type, ArrayList<AvailableOptions> availableOptions, ArrayList<Stop> stops,
                            MetaInfo metaInfo, int distance, String agency) {
        // Chaining to the short constructor keeps the eleven shared assignments in one place, so a
        // shared field added there is filled by both forms.
        this(src, dest, tripHeading, route, comfortScore, fare, trip_time, vehicle_id, color, departure_time, route_time);
        this.type = type;
        this.availableOptions = availableOptions;
        this.stops = stops;
        this.metaInfo = metaInfo;
        this.distance = distance;
        this.agency = agency;
    }

    public String getSrc() {
        return src;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getTripHeading() {
        return tripHeading;
    }

    public String getRoute() {
        return route;
    }

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getColor() {
        return color;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public String getRoute_time() {
        return route_time;
    }

    public String getType() {
        return type;
    }

    public ArrayList<AvailableOptions> getAvailableOptions() {
        return availableOptions;
    }

    /**
     * The list setters store the given list itself, not a copy, so later edits to it show up in
     * this item.
     */
    public void setAvailableOptions(ArrayList<AvailableOptions> availableOptions) {
        this.availableOptions = availableOptions;
    }

    public ArrayList<Stop> getStops() {
        return stops;
    }

    public void setStops(ArrayList<Stop> stops) {
        this.stops = stops;
    }

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public int getDistance() {
        return distance;
    }

    public String getAgency() {
        return agency;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
