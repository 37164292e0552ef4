/*
 * Holds one ticket booking to be sent as JSON: route, bus registration, three stop indexes,
 * category, ticket count, validation mode and boarding coordinates. Only the first seven fields
 * carry @Expose. A Gson built with excludeFieldsWithoutExposeAnnotation writes those seven and
 * leaves out validate_mode and the two coordinates, while a default Gson writes all ten. An
 * instance is either built empty and filled through setters, or built in one step through the
 * ten-argument constructor.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingRequest implements Serializable {
    @Expose
    @SerializedName("route")
    private String route;
    @Expose
    @SerializedName("busRegistrationNumber")
    private String busRegistrationNumber;
    /**
     * None of the three stop indexes is checked for range or order here, so start may equal or
     * exceed end and the values are sent as given.
     */
    @Expose
    @SerializedName("user_start_stop_index")
    private int user_start_stop_index;
    @Expose
    @SerializedName("ticket_start_stop_index")
    private int ticket_start_stop_index;
    @Expose
    @SerializedName("ticket_end_stop_index")
    private int ticket_end_stop_index;
    @Expose
    @SerializedName("category")
    private String category;
    /**
     * This is a plain int, so a request built empty and never set sends a count of 0.
     */
    @Expose
    @SerializedName("ticket_count")
    private int ticket_count;

    /**
     * Only the ten-argument constructor assigns this field, and it has no getter or setter, so an
     * instance built with the empty constructor keeps it null.
     */
    @SerializedName("validate_mode")
    private String validate_mode;
    /**
     * The JSON keys are "onboarding_lat" and "onboarding_lon" in lower case, whatever the Java
     * field is called. Unset coordinates stay 0.0, and a default Gson writes them out as 0.0.
     */
    @SerializedName("onboarding_lat")
    private double onBoarding_lat;
    @SerializedName("onboarding_lon")
    private double onBoarding_lon;

    /**
     * The no-argument constructor leaves the strings null and the numbers zero, and Gson can use
     * it when reading JSON.
     */
    public BookingRequest() {
    }

    /**
     * Assigns all ten fields in declaration order, and is the only place validate_mode gets a
     * value.
     */
    public BookingRequest(String route, String busRegistrationNumber, int user_start_stop_index, int ticket_start_stop_index, int ticket_end_stop_index, String category, int ticket_count, String validate_mode, double onBoarding_lat, double onBoarding_lon) {
        this.route = route;
        this.busRegistrationNumber = busRegistrationNumber;
        this.user_start_stop_index = user_start_stop_index;
        this.ticket_start_stop_index = ticket_start_stop_index;
        this.ticket_end_stop_index = ticket_end_stop_index;
        this.category = category;
        this.ticket_count = ticket_count;
        this.validate_mode = validate_mode;
        this.onBoarding_lat = onBoarding_lat;
        this.onBoarding_lon = onBoarding_lon;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getBusRegistrationNumber() {
        return busRegistrationNumber;
    }

    public void setBusRegistrationNumber(String busRegistrationNumber) {
        this.busRegistrationNumber = busRegistrationNumber;
    }

    public int getUser_start_stop_index() {
        return user_start_stop_index;
    }

    public void setUser_start_stop_index(int user_start_stop_index) {
        this.user_start_stop_index = user_start_stop_index;
    }

    public int getTicket_start_stop_index() {
        return ticket_start_stop_index;
    }

    public void setTicket_start_stop_index(int ticket_start_stop_index) {
        this.ticket_start_stop_index = ticket_start_stop_index;
    }

    public int getTicket_end_stop_index() {
        return ticket_end_stop_index;
    }

    public void setTicket_end_stop_index(int ticket_end_stop_index) {
        this.ticket_end_stop_index = ticket_end_stop_index;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTicket_count() {
        return ticket_count;
    }

    public void setTicket_count(int ticket_count) {
        this.ticket_count = ticket_count;
    }

    public double getOnBoarding_lat() {
        return onBoarding_lat;
    }

    public void setOnBoarding_lat(double onBoarding_lat) {
        this.onBoarding_lat = onBoarding_lat;
    }

    public double getOnBoarding_lon() {
        return onBoarding_lon;
    }

    public void setOnBoarding_lon(double onBoarding_lon) {
        this.onBoarding_lon = onBoarding_lon;
    }
}
