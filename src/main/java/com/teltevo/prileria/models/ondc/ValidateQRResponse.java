/*
 * Gson-mapped reply to a QR validation call: a message, a description and a nested Data object
 * that pairs a ticket of type InitiateResponse.Data with a Pass. Both classes implement
 * Serializable.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateQRResponse implements Serializable {
    @SerializedName("message")
    private String message;

    @SerializedName("description")
    private String description;

    @SerializedName("data")
    private Data data;

    /**
     * Left empty, so every field stays null until Gson or the setters fill it.
     */
    public ValidateQRResponse() {}

    /**
     * Data has no setter, so only the three-argument constructor or Gson can set it.
     */
    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ValidateQRResponse{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    public ValidateQRResponse(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    /**
     * As a non-static inner class, each Data holds a hidden reference to its enclosing response,
     * and Java serialization writes that response out too.
     */
    public class Data implements Serializable {
        @SerializedName("ticket")
        private final InitiateResponse.Data ticket;

        @SerializedName("pass")
        private final Pass pass;

        public Data(InitiateResponse.Data ticket, Pass pass) {
            this.ticket = ticket;
            this.pass = pass;
        }

        public Pass getPass() {
            return pass;
        }

        public InitiateResponse.Data getTicket() {
            return ticket;
        }
    }
}
