/*
 * Models a reply holding a message, a description and a list of timed entries, each a created_at
 * string plus a Details record with an order id, status, timestamp and a ServiceDetails.Location.
 * The entries are read-only, with final fields and only getters, while the outer envelope has
 * setters. None of these three types implement Serializable.
 */
package com.teltevo.prileria.models.micromobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationUpdates {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Declared as ArrayList rather than List, so the constructor and setData accept only that
     * class; null when the "data" key is absent.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<Data> data;

    public LocationUpdates(String message, String description, ArrayList<Data> data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public LocationUpdates() {
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ArrayList<Data> data) {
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
        return "LocationUpdates{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * No no-argument constructor and no setters; values enter only through the two-argument
     * constructor or Gson.
     */
    public static class Data {
        @Expose
        @SerializedName("created_at")
        private final String created_at;
        @Expose
        @SerializedName("details")
        private final Details details;

        public Data(String created_at, Details details) {
            this.created_at = created_at;
            this.details = details;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Details getDetails() {
            return details;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "created_at='" + created_at + '\'' +
                    ", details=" + details +
                    '}';
        }

    }

    /**
     * A static nested class at the same level as Data, holding one status record for an order.
     */
    public static class Details {
        @Expose
        @SerializedName("order_id")
        private final String order_id;
        @Expose
        @SerializedName("status")
        private final String status;
        /**
         * Each entry carries two time strings, created_at in Data and timestamp here; nothing here
         * parses or compares them.
         */
        @Expose
        @SerializedName("timestamp")
        private final String timestamp;
        /**
         * Reuses the Location class nested in ServiceDetails, the same outer type as
         * InitiateResponse.Data's service_details, so a change to that class affects both replies.
         */
        @Expose
        @SerializedName("location")
        private final ServiceDetails.Location location;

        /**
         * Stores all four values as given, including nulls.
         */
        public Details(String order_id, String status, String timestamp, ServiceDetails.Location location) {
            this.order_id = order_id;
            this.status = status;
            this.timestamp = timestamp;
            this.location = location;
        }

        public ServiceDetails.Location getLocation() {
            return location;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return "Details{" +
                    "order_id='" + order_id + '\'' +
                    ", status='" + status + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", location=" + location +
                    '}';
        }
    }

}
