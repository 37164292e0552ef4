/*
 * Builds the JSON body of an initiate call for Gson from start and end location codes, a
 * TransitOption, and a Meta block holding route id, variant and bus registration number. One
 * constructor leaves out transaction_id and ticket_count, and the other sets them. The outer
 * object exposes no setters, while Meta keeps setters so its values can be edited before
 * serialization.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitiateRequest implements Serializable {

    @SerializedName("start_location_code")
    private final String start_location_code;
    @SerializedName("end_location_code")
    private final String end_location_code;
    /**
     * This field is not final but has no setter, so it is assigned only by the second constructor.
     */
    @SerializedName("transaction_id")
    private String transaction_id;
    /**
     * With the first constructor this stays 0 and is written as "ticket_count": 0 rather than
     * omitted, whereas a null transaction_id is left out by a default Gson.
     */
    @SerializedName("ticket_count")
    private int ticket_count;
    @SerializedName("transit_option")
    private final TransitOption transit_option;
    @SerializedName("meta")
    private final Meta meta;

    /**
     * Use this constructor when the transaction id and the ticket count are not yet known.
     */
    public InitiateRequest(String start_location_code, String end_location_code, TransitOption transit_option, Meta meta) {
        this.start_location_code = start_location_code;
        this.end_location_code = end_location_code;
        this.transit_option = transit_option;
        this.meta = meta;
    }

    public InitiateRequest(String start_location_code, String end_location_code, String transaction_id, int ticket_count, TransitOption transit_option, Meta meta) {
        this.start_location_code = start_location_code;
        this.end_location_code = end_location_code;
        this.transaction_id = transaction_id;
        this.ticket_count = ticket_count;
        this.transit_option = transit_option;
        this.meta = meta;
    }

    /**
     * transaction_id and ticket_count are not printed, so two requests that differ only in them
     * log identically.
     */
    @Override
    public String toString() {
        return "InitiateRequest{" +
                "start_location_code='" + start_location_code + '\'' +
                ", end_location_code='" + end_location_code + '\'' +
                ", transit_option=" + transit_option +
                ", meta=" + meta +
                '}';
    }

    /**
     * Written under the "meta" key; route_id, variant and bus_reg_num can be changed through
     * setters after construction.
     */
    public static class Meta {

        @SerializedName("route_id")
        private String route_id;
        @SerializedName("variant")
        private String variant;
        @SerializedName("bus_reg_num")
        private String bus_reg_num;


        public Meta(String route_id, String variant, String bus_reg_num) {
            this.route_id = route_id;
            this.variant = variant;
            this.bus_reg_num = bus_reg_num;
        }

        public String getBus_reg_num() {
            return bus_reg_num;
        }

        public String getRoute_id() {
            return route_id;
        }

        public String getVariant() {
            return variant;
        }

        public void setBus_reg_num(String bus_reg_num) {
            this.bus_reg_num = bus_reg_num;
        }

        public void setRoute_id(String route_id) {
            this.route_id = route_id;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }
    }

}
