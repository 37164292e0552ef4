/*
 * Models the body of an initiate call: a transaction id, a phone number, start and end points as a
 * name plus double latitude and longitude, and a nested TransitOption holding a transit mode and a
 * Provider name. TransitOption is also the type of InitiateResponse.Data's transit_option, so the
 * same mode-and-provider shape goes out in the request and comes back in the reply. Gson maps each
 * field through its @SerializedName key.
 */
package com.teltevo.prileria.models.micromobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitiateRequest implements Serializable {
    @SerializedName("transit_option")
    private TransitOption transit_option;
    @SerializedName("phone_number")
    private String phone_number;
    @SerializedName("start_location_name")
    private String start_location_name;
    /**
     * Coordinates are primitive doubles, so an unset one is 0.0, which is a real point rather than
     * a missing value; the no-argument constructor leaves all four at 0.0.
     */
    @SerializedName("start_location_lat")
    private double start_location_lat;
    @SerializedName("start_location_lng")
    private double start_location_lng;


    @SerializedName("end_location_lat")
    private double end_location_lat;
    @SerializedName("end_location_lng")
    private double end_location_lng;
    @SerializedName("end_location_name")
    private String end_location_name;
    @SerializedName("transaction_id")
    private String transaction_id;

    /**
     * Leaves every reference null and every coordinate 0.0; the setters must fill the fields
     * before the object carries anything.
     */
    public InitiateRequest() {
    }

    /**
     * Parameter order differs from field order: transaction_id and phone_number come first,
     * transit_option last, and the two end coordinates come before end_location_name. Passing the
     * four doubles in the wrong order still compiles, so a lat/lng swap goes unnoticed here.
     */
    public InitiateRequest(String transaction_id, String phone_number, String start_location_name, double start_location_lat, double start_location_lng, double end_location_lat, double end_location_lng, String end_location_name, TransitOption transit_option) {
        this.transaction_id = transaction_id;
        this.phone_number = phone_number;
        this.start_location_name = start_location_name;
        this.start_location_lat = start_location_lat;
        this.start_location_lng = start_location_lng;
        this.end_location_lat = end_location_lat;
        this.end_location_lng = end_location_lng;
        this.end_location_name = end_location_name;
        this.transit_option = transit_option;
    }

    public double getEnd_location_lat() {
        return end_location_lat;
    }

    public double getEnd_location_lng() {
        return end_location_lng;
    }

    public String getEnd_location_name() {
        return end_location_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public double getStart_location_lat() {
        return start_location_lat;
    }

    public double getStart_location_lng() {
        return start_location_lng;
    }

    public String getStart_location_name() {
        return start_location_name;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public TransitOption getTransit_option() {
        return transit_option;
    }

    public void setEnd_location_lat(double end_location_lat) {
        this.end_location_lat = end_location_lat;
    }

    public void setEnd_location_lng(double end_location_lng) {
        this.end_location_lng = end_location_lng;
    }

    public void setEnd_location_name(String end_location_name) {
        this.end_location_name = end_location_name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setStart_location_lat(double start_location_lat) {
        this.start_location_lat = start_location_lat;
    }

    public void setStart_location_lng(double start_location_lng) {
        this.start_location_lng = start_location_lng;
    }

    public void setStart_location_name(String start_location_name) {
        this.start_location_name = start_location_name;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setTransit_option(TransitOption transit_option) {
        this.transit_option = transit_option;
    }

    /**
     * Pairs a transit_mode string with a Provider and is written as a nested JSON object under
     * "transit_option". Unlike Provider, it also has a no-argument constructor.
     */
    public static class TransitOption implements Serializable {
        @Expose
        @SerializedName("transit_mode")
        private String transit_mode;
        @Expose
        @SerializedName("provider")
        private Provider provider;

        /**
         * Stores both references as given; either may be null.
         */
        public TransitOption(String transit_mode, Provider provider) {
            this.transit_mode = transit_mode;
            this.provider = provider;
        }

        public TransitOption() {
        }

        public Provider getProvider() {
            return provider;
        }

        public String getTransit_mode() {
            return transit_mode;
        }

        public void setProvider(Provider provider) {
            this.provider = provider;
        }

        public void setTransit_mode(String transit_mode) {
            this.transit_mode = transit_mode;
        }


        @Override
        public String toString() {
            return "TransitOption{" +
                    "transit_mode='" + transit_mode + '\'' +
                    ", provider=" + provider +
                    '}';
        }

        /**
         * Wraps the provider name in its own object, so the JSON is {"name": ...} under "provider"
         * rather than a bare string.
         */
        public static class Provider implements Serializable {
            @Expose
            @SerializedName("name")
            private String name;

            public Provider(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "Provider{" +
                        "name='" + name + '\'' +
                        '}';
            }
        }
    }
}
