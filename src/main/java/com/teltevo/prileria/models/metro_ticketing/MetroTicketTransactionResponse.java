package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

import java.io.Serializable;

/**
 * Has the same data, description and message shape as MetroTicketResponse but is Serializable, so
 * MetroTicketTransaction and everything it holds must stay Serializable too.
 */
public class MetroTicketTransactionResponse implements Serializable {

    @DL0("data")
    private MetroTicketTransaction data;

    @DL0("description")
    private String description;

    @DL0("message")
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
