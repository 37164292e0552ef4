/*
 * Holds the fare result for one trip: total fare, stop range, bus number, AC flag, long route name
 * and ticket count. It is read from JSON as the "data" part of NewFareDiscovery.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

public class FareData implements Serializable {

    @SerializedName("breakup")
    private transient Type breakup;
    @SerializedName("total")
    private TotalFare total;
    /**
     * The start and end indexes are plain ints, so keys missing from the JSON read as 0 rather
     * than null.
     */
    @SerializedName("start_stop_index")
    private int start_stop_index;
    @SerializedName("end_stop_index")
    private int end_stop_index;
    @SerializedName("bus_number")
    private String bus_number;
    /**
     * The JSON key "is_ac_bool" maps to the field ac, which is read through isAc(). A missing key
     * gives false.
     */
    @SerializedName("is_ac_bool")
    private boolean ac;
    @SerializedName("route_long_name")
    private String route_long_name;
    @SerializedName("ticket_count")
    private int ticket_count;


    public Type getBreakup() {
        return breakup;
    }

    public void setBreakup(Type breakup) {
        this.breakup = breakup;
    }

    public TotalFare getTotal() {
        return total;
    }

    public void setTotal(TotalFare total) {
        this.total = total;
    }

    public int getStart_stop_index() {
        return start_stop_index;
    }

    public void setStart_stop_index(int start_stop_index) {
        this.start_stop_index = start_stop_index;
    }

    public int getEnd_stop_index() {
        return end_stop_index;
    }

    public void setEnd_stop_index(int end_stop_index) {
        this.end_stop_index = end_stop_index;
    }

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public boolean isAc() {
        return ac;
    }

    public void setAc(boolean ac) {
        this.ac = ac;
    }

    public String getRoute_long_name() {
        return route_long_name;
    }

    public void setRoute_long_name(String route_long_name) {
        this.route_long_name = route_long_name;
    }

    public int getTicket_count() {
        return ticket_count;
    }

    public void setTicket_count(int ticket_count) {
        this.ticket_count = ticket_count;
    }
}
