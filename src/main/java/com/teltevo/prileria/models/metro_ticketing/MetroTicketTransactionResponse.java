/*
 * Wraps one MetroTicketTransaction together with description and message strings, as Gson reads
 * them from a response body. Unlike MetroTicketResponse, it is Serializable.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroTicketTransactionResponse implements Serializable {

    /**
     * Null when the key is absent, so the result of getData() must be checked before reading any
     * payment value.
     */
    @SerializedName("data")
    private MetroTicketTransaction data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    public MetroTicketTransaction getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(MetroTicketTransaction data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
