/*
 * Gson request body for a fare: values are set on the nested Builder through chained setters,
 * copied field by field into a FareRequest by the constructor that takes the builder, and
 * serialized under the SerializedName keys.
 */
package com.prileria.secure;

import com.google.gson.annotations.SerializedName;

// keys are the builder's setter names in snake case
public class FareRequest {
    @SerializedName("id")
    private int id;
    @SerializedName("company_code")
    private int companyCode;
    @SerializedName("booking_id")
    private String bookingId;
    @SerializedName("route_long_name")
    private String routeLongName;
    @SerializedName("bus_number")
    private String busNumber;
    /**
     * Stop indices are stored as given; nothing checks that the start comes before the end.
     */
    @SerializedName("start_stop_idx")
    private int startStopIdx;
    @SerializedName("end_stop_idx")
    private int endStopIdx;
    @SerializedName("category")
    private String category;
    @SerializedName("ticket_count")
    private int ticketCount;
    @SerializedName("fare_per_ticket")
    private float farePerTicket;
    @SerializedName("basic_fare_per_ticket")
    private float basicFarePerTicket;
    @SerializedName("toll_per_ticket")
    private float tollPerTicket;
    /**
     * No relation between the fare fields is enforced: for 2 tickets at 15.0 each, total_fare is
     * 30.0 only if the caller sets 30.0, and left unset it is sent as 0.0.
     */
    @SerializedName("total_fare")
    private float totalFare;
    @SerializedName("amount_payable")
    private float amountPayable;
    @SerializedName("pass_type")
    private String passType;

    /**
     * Every field left at its default: 0, 0.0 or null.
     */
    public FareRequest() {
    }

    /**
     * Builder has no build method; this constructor is how a request is made from it. Values are
     * copied, so later setter calls on the builder do not change this request.
     */
    public FareRequest(Builder builder) {
        this.id = builder.id;
        this.companyCode = builder.companyCode;
        this.bookingId = builder.bookingId;
        this.routeLongName = builder.routeLongName;
        this.busNumber = builder.busNumber;
        this.startStopIdx = builder.startStopIdx;
        this.endStopIdx = builder.endStopIdx;
        this.category = builder.category;
        this.ticketCount = builder.ticketCount;
        this.farePerTicket = builder.farePerTicket;
        this.basicFarePerTicket = builder.basicFarePerTicket;
        this.tollPerTicket = builder.tollPerTicket;
        this.totalFare = builder.totalFare;
        this.amountPayable = builder.amountPayable;
        this.passType = builder.passType;
    }

    /**
     * Each setter stores its value and returns the builder for chaining, and calling one twice
     * keeps the last value. Unset fields stay 0, 0.0f or null; under Gson's default settings null
     * strings are left out of the JSON while unset numbers are sent as 0.
     */
    public static class Builder {
        private int id;
        private int companyCode;
        private String bookingId;
        private String routeLongName;
        private String busNumber;
        private int startStopIdx;
        private int endStopIdx;
        private String category;
        private int ticketCount;
        private float farePerTicket;
        private float basicFarePerTicket;
        private float tollPerTicket;
        private float totalFare;
        private float amountPayable;
        private String passType;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setCompanyCode(int companyCode) {
            this.companyCode = companyCode;
            return this;
        }

        public Builder setBookingId(String bookingId) {
            this.bookingId = bookingId;
            return this;
        }

        public Builder setRouteLongName(String routeLongName) {
            this.routeLongName = routeLongName;
            return this;
        }

        public Builder setBusNumber(String busNumber) {
            this.busNumber = busNumber;
            return this;
        }

        public Builder setStartStopIdx(int startStopIdx) {
            this.startStopIdx = startStopIdx;
            return this;
        }

        public Builder setEndStopIdx(int endStopIdx) {
            this.endStopIdx = endStopIdx;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
            return this;
        }

        public Builder setFarePerTicket(float farePerTicket) {
            this.farePerTicket = farePerTicket;
            return this;
        }

        public Builder setBasicFarePerTicket(float basicFarePerTicket) {
            this.basicFarePerTicket = basicFarePerTicket;
            return this;
        }

        public Builder setTollPerTicket(float tollPerTicket) {
            this.tollPerTicket = tollPerTicket;
            return this;
        }

        public Builder setTotalFare(float totalFare) {
            this.totalFare = totalFare;
            return this;
        }

        public Builder setAmountPayable(float amountPayable) {
            this.amountPayable = amountPayable;
            return this;
        }

        public Builder setPassType(String passType) {
            this.passType = passType;
            return this;
        }
    }
}
