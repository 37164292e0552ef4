/*
 * Request body of seven values fixed by the constructor. Only booking_id can be read back, and
 * toString gives the whole body for display.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

// keys follow the caller's variable names; value5 (a hidden literal) and value7 (0) have none
public class TicketRequest {
    @SerializedName("bus_number")
    private String bus_number;
    @SerializedName("total_fare")
    private float total_fare;
    @SerializedName("from_stop")
    private String from_stop;
    @SerializedName("booking_id")
    private String booking_id;
    @SerializedName("value5")
    private String value5;
    @SerializedName("extra_source")
    private String extra_source;
    /**
     * An int, so the value is sent as a JSON number such as 0, not as a string.
     */
    @SerializedName("value7")
    private int value7;

    /**
     * bus_number, from_stop, booking_id, value5 and extra_source are all Strings in positional
     * order, so a swapped pair compiles and goes out under the other key.
     */
    public TicketRequest(String bus_number, float total_fare, String from_stop, String booking_id, String value5, String extra_source, int value7) {
        this.bus_number = bus_number;
        this.total_fare = total_fare;
        this.from_stop = from_stop;
        this.booking_id = booking_id;
        this.value5 = value5;
        this.extra_source = extra_source;
        this.value7 = value7;
    }

    public String getBooking_id() {
        return booking_id;
    }

    @Override
    public String toString() {
        return "TicketRequest{" +
                "bus_number=" + bus_number +
                ", total_fare=" + total_fare +
                ", from_stop=" + from_stop +
                ", booking_id=" + booking_id +
                ", value5=" + value5 +
                ", extra_source=" + extra_source +
                ", value7=" + value7 +
                "}";
    }
}
