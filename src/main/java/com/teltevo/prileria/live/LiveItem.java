/*
 * Gson model for one live vehicle record, filled from JSON by the SerializedName keys. It stores
 * ac, agency, id, lat, lng, route, timestamp, a nested location object and an orientation, and
 * exposes them through read-only getters. Because it implements Serializable, a whole record can
 * be written as one object.
 */
package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveItem implements Serializable {
    @Expose
    @SerializedName("ac")
    String ac;
    @Expose
    @SerializedName("agency")
    String agency;
    @Expose
    @SerializedName("id")
    String id;
    /**
     * Coordinates are kept as strings, so callers must parse them to numbers themselves and handle
     * unparsable or null text.
     */
    @Expose
    @SerializedName("lat")
    String lat;
    /**
     * The field is named lon but maps to the JSON key "lng", so renaming either side breaks
     * deserialization.
     */
    @Expose
    @SerializedName("lng")
    String lon;
    @Expose
    @SerializedName("route")
    String route;
    /**
     * Boxed Long stays null when the key is absent, so unboxing it without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("timestamp")
    Long timestamp;

    @Expose
    @SerializedName("location")
    LocationLiveItem location;
    /**
     * Primitive float: a missing key leaves 0, which cannot be told apart from a real heading of
     * 0.
     */
    @Expose
    @SerializedName("orientation")
    float orientation;

    public LiveItem(String ac, String agency, String id, String lat, String lon, String route, Long timestamp, LocationLiveItem location, float orientation) {
        this.ac = ac;
        this.agency = agency;
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.route = route;
        this.timestamp = timestamp;
        this.location = location;
        this.orientation = orientation;
    }

    public String getAc() {
        return ac;
    }

    public String getAgency() {
        return agency;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public LocationLiveItem getLocation() {
        return location;
    }

    public String getLon() {
        return lon;
    }

    public float getOrientation() {
        return orientation;
    }

    public String getRoute() {
        return route;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "LiveItem{" +
                "ac='" + ac + '\'' +
                ", agency='" + agency + '\'' +
                ", id='" + id + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", route='" + route + '\'' +
                ", timestamp=" + timestamp +
                ", location=" + location +
                ", orientation=" + orientation +
                '}';
    }
}
