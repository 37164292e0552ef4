/*
 * Builds the body for starting a ticket. The constructor sets the start and end location codes and
 * names and the passenger count, and Gson writes each field under its annotated key. Unlike most
 * classes here, it is not Serializable.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class MetroInitiateTicketRequest {
    @SerializedName("end_location_code")
    private int end_location_code;
    @SerializedName("end_location_name")
    private String end_location_name;
    @SerializedName("passenger_count")
    private int passenger_count;
    @SerializedName("start_location_code")
    private int start_location_code;
    @SerializedName("start_location_name")
    private String start_location_name;
    /**
     * Created once for each object and final with no setter. The getter hands out this same
     * instance, so any change made through it goes into the request itself. With Gson's default
     * settings a null field is left out of the JSON, but every object built by the constructor has
     * this field set.
     */
    @SerializedName("transit_option")
    private final TransitOption transit_option = new TransitOption();

    /**
     * Arguments come in start-then-end order, code before name, which is not the order in which
     * the fields are declared; swapping the two int codes still compiles.
     */
    public MetroInitiateTicketRequest(int start_location_code, String start_location_name, int end_location_code, String end_location_name, int passenger_count) {
        this.start_location_name = start_location_name;
        this.end_location_name = end_location_name;
        this.start_location_code = start_location_code;
        this.end_location_code = end_location_code;
        this.passenger_count = passenger_count;
    }

    public int getEnd_location_code() {
        return end_location_code;
    }

    public String getEnd_location_name() {
        return end_location_name;
    }

    public int getPassenger_count() {
        return passenger_count;
    }

    public int getStart_location_code() {
        return start_location_code;
    }

    public String getStart_location_name() {
        return start_location_name;
    }

    public TransitOption getTransit_option() {
        return transit_option;
    }

    public void setEnd_location_code(int end_location_code) {
        this.end_location_code = end_location_code;
    }

    public void setEnd_location_name(String end_location_name) {
        this.end_location_name = end_location_name;
    }

    public void setPassenger_count(int passenger_count) {
        this.passenger_count = passenger_count;
    }

    public void setStart_location_code(int start_location_code) {
        this.start_location_code = start_location_code;
    }

    public void setStart_location_name(String start_location_name) {
        this.start_location_name = start_location_name;
    }
}
