/*
 * Holds a ticket-listing response as Gson maps it from JSON: a message, a description and a Data
 * block carrying count, next, previous and a results list. Result and Tickets model a second
 * record shape: a uuid, data and status with a list of Tickets, each giving a transit option, pnr,
 * leg index, statuses, amount and fare. No type here computes anything; values come in through
 * Gson reflection or the constructors and leave through getters. The toString calls nest, so
 * printing a UserTickets prints its Data and, through ArrayList.toString, every element of
 * results.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserTickets implements Serializable {
    @Expose
    @SerializedName(value = "message")
    private String message;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "data")
    private Data data;

    /**
     * Gson can create the object through this no-argument constructor and then fill the fields by
     * reflection; the setters let a caller build or patch one by hand.
     */
    public UserTickets() {
    }
    public UserTickets(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "UserTickets{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * uuid, data, status and tickets are final and set once, either by the constructor or by
     * Gson's reflection. with_last_mile is the only mutable field and stays null after
     * construction until JSON or setWith_last_mile supplies it.
     */
    public static class Result implements Serializable {

        @Expose
        @SerializedName(value = "uuid")
        private final String uuid;
        @Expose
        @SerializedName(value = "data")
        private final String data;
        @Expose
        @SerializedName(value = "status")
        private final String status;
        @Expose
        @SerializedName(value = "tickets")
        private final ArrayList<Tickets> tickets;
        /**
         * Boxed Boolean, so an absent key gives null rather than false; unboxing it in a condition
         * would then throw NullPointerException.
         */
        @Expose
        @SerializedName(value = "with_last_mile")
        private Boolean with_last_mile;

        public Result(String uuid, String data, String status, ArrayList<Tickets> tickets) {
            this.uuid = uuid;
            this.data = data;
            this.status = status;
            this.tickets = tickets;
        }

        public String getData() {
            return data;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes tickets changes this
         * Result.
         */
        public ArrayList<Tickets> getTickets() {
            return tickets;
        }

        public String getUuid() {
            return uuid;
        }

        public Boolean getWith_last_mile() {
            return with_last_mile;
        }

        public void setWith_last_mile(Boolean with_last_mile) {
            this.with_last_mile = with_last_mile;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "uuid='" + uuid + '\'' +
                    ", data='" + data + '\'' +
                    ", status='" + status + '\'' +
                    ", with_last_mile=" + with_last_mile +
                    ", tickets=" + tickets +
                    '}';
        }
    }


    /**
     * Gson fills these final fields by reflection. With no no-argument constructor, Gson allocates
     * the object without running the constructor, so fields missing from the JSON keep Java
     * defaults.
     */
    public static class Tickets implements Serializable {
        @Expose
        @SerializedName(value = "transit_option")
        private final TransitOption transitOption;
        @Expose
        @SerializedName(value = "pnr")
        private final String pnr;
        @Expose
        @SerializedName(value = "created_at")
        private final String created_at;
        /**
         * Primitive int: an absent key leaves 0, which cannot be told apart from an explicit 0.
         */
        @Expose
        @SerializedName(value = "journey_leg_index")
        private final int journey_leg_index;
        @Expose
        @SerializedName(value = "status")
        private final String status;
        @Expose
        @SerializedName(value = "payment_status")
        private final String payment_status;
        /**
         * Boxed Float, so a missing amount is null; fare is a separate object and nothing here
         * keeps the two in step.
         */
        @Expose
        @SerializedName(value = "amount")
        private final Float amount;
        @Expose
        @SerializedName(value = "fare")
        private final InitiateResponse.Fare fare;

        public Tickets(TransitOption transitOption, String pnr, String created_at, int journey_leg_index, String status, String payment_status, Float amount, InitiateResponse.Fare fare) {
            this.transitOption = transitOption;
            this.pnr = pnr;
            this.created_at = created_at;
            this.journey_leg_index = journey_leg_index;
            this.status = status;
            this.payment_status = payment_status;
            this.amount = amount;
            this.fare = fare;
        }

        public Float getAmount() {
            return amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public InitiateResponse.Fare getFare() {
            return fare;
        }

        public int getJourney_leg_index() {
            return journey_leg_index;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getPnr() {
            return pnr;
        }

        public String getStatus() {
            return status;
        }

        public TransitOption getTransitOption() {
            return transitOption;
        }

        @Override
        public String toString() {
            return "Tickets{" +
                    "transitOption=" + transitOption +
                    ", pnr='" + pnr + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", journey_leg_index=" + journey_leg_index +
                    ", status='" + status + '\'' +
                    ", payment_status='" + payment_status + '\'' +
                    ", amount=" + amount +
                    ", fare=" + fare +
                    '}';
        }
    }

    public static class Data implements Serializable {

        @Expose
        @SerializedName(value = "count")
        private final int count;
        @Expose
        @SerializedName(value = "next")
        private final String next;
        @Expose
        @SerializedName(value = "previous")
        private final String previous;
        /**
         * Elements are Ticket, a different type from the nested Tickets above, so Data.results and
         * Result.tickets are not interchangeable lists.
         */
        @Expose
        @SerializedName(value = "results")
        private final ArrayList<Ticket> results;

        public Data(int count, String next, String previous, ArrayList<Ticket> results) {
            this.count = count;
            this.next = next;
            this.previous = previous;
            this.results = results;
        }

        /**
         * count is taken from the JSON as sent and nothing here checks it against results.size(),
         * so count 25 with a list of 10 results is accepted unchanged.
         */
        public int getCount() {
            return count;
        }

        public String getNext() {
            return next;
        }

        public String getPrevious() {
            return previous;
        }

        public ArrayList<Ticket> getResults() {
            return results;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "count=" + count +
                    ", next='" + next + '\'' +
                    ", previous='" + previous + '\'' +
                    ", results=" + results +
                    '}';
        }
    }
}
