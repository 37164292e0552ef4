/*
 * Gson wrapper for a page of metro tickets. It holds the reply's message and description plus a
 * Data block with a count, a next string and this page's MetroTicket results. statusCode has no
 * @SerializedName, so Gson maps it under its own field name, and its setter lets callers fill it
 * after the call.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;

import java.util.ArrayList;

public class MetroAllTicketResponse {
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build it without an instance of the outer class.
     */
    public static class Data {
        /**
         * Primitive int, so a reply without count gives 0.
         */
        @SerializedName("count")
        private int count;
        /**
         * Stays null when the reply has no next value.
         */
        @SerializedName("next")
        private String next;
        @SerializedName("results")
        private ArrayList<MetroTicket> results;

        public int getCount() {
            return count;
        }

        public String getNext() {
            return next;
        }

        public ArrayList<MetroTicket> getResults() {
            return results;
        }
    }
}
