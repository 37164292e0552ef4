/*
 * Gson model of one trip option: its response type, routes, fare, trip time, arrival and request
 * times, and fare range. It is read-only after parsing and declared Serializable.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Direction implements Serializable {
    @Expose
    @SerializedName("response_type")
    private String response_type;
    @Expose
    @SerializedName("routes")
    private Routes routes;
    /**
     * fare is a double and trip_time is an int, so a missing key reads as 0 rather than null.
     * total_fare_range, by contrast, stays a string.
     */
    @Expose
    @SerializedName("fare")
    private double fare;
    @Expose
    @SerializedName("trip_time")
    private int trip_time;
    /**
     * reach_by and request_time stay as the strings sent; nothing here parses them as times.
     */
    @Expose
    @SerializedName("reach_by")
    private String reach_by;
    @Expose
    @SerializedName("request_time")
    private String request_time;
    @Expose
    @SerializedName("total_fare_range")
    private String total_fare_range;

    public String getResponse_type() {
        return response_type;
    }

    public Routes getRoutes() {
        return routes;
    }

    public double getFare() {
        return fare;
    }

    public int getTrip_time() {
        return trip_time;
    }

    public String getReach_by() {
        return reach_by;
    }

    public String getRequest_time() {
        return request_time;
    }

    public String getTotal_fare_range() {
        return total_fare_range;
    }
}
