/*
 * Models the JSON reply of a confirm call for Gson as a mutable envelope of message, description
 * and a data payload that is read into a Ticket. A nested immutable Data class pairs a
 * payment_status string with a pnr string, both fixed by its constructor.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmResponse implements Serializable {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The "data" key is bound to the Ticket type rather than to the nested Data class, so the JSON
     * under "data" must match Ticket's fields.
     */
    @Expose
    @SerializedName("data")
    private Ticket data;

    /**
     * All three fields start null until setters or Gson fill them.
     */
    public ConfirmResponse() {
    }

    public ConfirmResponse(String message, String description, Ticket data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public Ticket getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Ticket data) {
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
        // data is rendered through Ticket's own toString and prints "null" when no payload was
        // set.
        return "ConfirmResponse{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Both values are final and come only from this constructor or from Gson reading the
     * "payment_status" and "pnr" keys.
     */
    public static class Data implements Serializable {
        @Expose
        @SerializedName("payment_status")
        private final String payment_status;
        @Expose
        @SerializedName("pnr")
        private final String pnr;

        public Data(String payment_status, String pnr) {
            this.payment_status = payment_status;
            this.pnr = pnr;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getPnr() {
            return pnr;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "payment_status='" + payment_status + '\'' +
                    ", pnr='" + pnr + '\'' +
                    '}';
        }
    }
}
