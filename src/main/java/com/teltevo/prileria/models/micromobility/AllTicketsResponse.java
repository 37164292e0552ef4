/*
 * Holds a ticket-list reply: a message and description around a Data object with a count, next and
 * previous strings, and a list of ticket records. Gson fills each field from the JSON key named in
 * its @SerializedName, so renaming a Java field does not change the wire format. Each entry in
 * results reuses InitiateResponse.Data, so a listed ticket has the same shape as the data of a
 * single initiate reply.
 */
package com.teltevo.prileria.models.micromobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllTicketsResponse implements Serializable {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stays null when the JSON has no "data" key or the no-argument constructor is used; getData()
     * then returns null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public AllTicketsResponse(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public AllTicketsResponse() {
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
        return "AllTicketsResponse{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        /**
         * A primitive int, so a missing "count" key leaves it at 0 rather than null; nothing here
         * checks it against results.size().
         */
        @SerializedName("count")
        @Expose
        private int count;
        /**
         * next and previous are kept as raw strings that this class never follows or parses;
         * either can be null.
         */
        @SerializedName("next")
        @Expose
        private String next;
        @SerializedName("previous")
        @Expose
        private String previous;
        @SerializedName("results")
        @Expose
        private List<InitiateResponse.Data> results;

        public Data(int count, String next, String previous, List<InitiateResponse.Data> results) {
            this.count = count;
            this.next = next;
            this.previous = previous;
            this.results = results;
        }

        public Data() {
        }

        public int getCount() {
            return count;
        }

        public String getNext() {
            return next;
        }

        public String getPrevious() {
            return previous;
        }

        public List<InitiateResponse.Data> getResults() {
            return results;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public void setPrevious(String previous) {
            this.previous = previous;
        }

        public void setResults(List<InitiateResponse.Data> results) {
            this.results = results;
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
