/*
 * Read-only model of a pass reply. Gson fills each field from the JSON key in its @SerializedName,
 * and the class exposes only getters, with no constructor or setters that set values. It is
 * Serializable, and every field is a String or a primitive, so an instance can be written whole
 * through Java serialization.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyPass implements Serializable {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pass_id")
    @Expose
    private String pass_id;
    @SerializedName("pass_type")
    @Expose
    private String pass_type;
    @SerializedName("passenger_name")
    @Expose
    private String passenger_name;
    /**
     * A primitive int, so a reply without passenger_age reads as 0 rather than null.
     */
    @SerializedName("passenger_age")
    @Expose
    private int passenger_age;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("booking_id")
    @Expose
    private String booking_id;
    @SerializedName("booking_time")
    @Expose
    private String booking_time;
    @SerializedName("bus_agency")
    @Expose
    private String bus_agency;
    @SerializedName("background")
    @Expose
    private String background;
    /**
     * A primitive float: a missing fare reads as 0.0, and a sent value such as 12.5 comes back as
     * 12.5f.
     */
    @SerializedName("fare")
    @Expose
    private float fare;

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getPass_id() {
        return pass_id;
    }

    public String getPass_type() {
        return pass_type;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public int getPassenger_age() {
        return passenger_age;
    }

    public String getValidity() {
        return validity;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public String getBus_agency() {
        return bus_agency;
    }

    public String getBackground() {
        return background;
    }

    public float getFare() {
        return fare;
    }
}
