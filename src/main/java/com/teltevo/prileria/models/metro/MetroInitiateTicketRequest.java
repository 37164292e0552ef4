/*
 * Request body for starting a metro ticket: start and end station codes and names, a passenger
 * count and a TransitOption, each bound to its snake_case key.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;
import com.teltevo.prileria.models.metro_ticketing.TransitOption;

public class MetroInitiateTicketRequest {

    @SerializedName("start_location_name")
    private String start_location_name;
    @SerializedName("end_location_name")
    private String end_location_name;
    @SerializedName("start_location_code")
    private int start_location_code;
    @SerializedName("end_location_code")
    private int end_location_code;
    @SerializedName("passenger_count")
    private int passenger_count;
    /**
     * Created once with a default TransitOption and never replaced, since the field is final and
     * has no setter. Every request therefore sends whatever that default object holds, and changes
     * can only be made through the instance returned by getTransit_option.
     */
    @SerializedName("transit_option")
    private final TransitOption transit_option = new TransitOption();

    /**
     * Arguments come in code-then-name order for each station, unlike the field order. For
     * example, new MetroInitiateTicketRequest(12, "A", 15, "B", 2) sets start code 12, start name
     * A, end code 15, end name B and two passengers. No check rejects equal stations or a count of
     * zero.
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
