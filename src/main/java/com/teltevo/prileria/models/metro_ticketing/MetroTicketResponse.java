package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

/**
 * Not Serializable, though the MetroTicket it wraps is; use the ticket from getData() where
 * serialization is needed.
 */
public class MetroTicketResponse {
    @DL0("data")
    private MetroTicket data;

    @DL0("description")
    private String description;

    @DL0("message")
    private String message;

    public MetroTicket getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(MetroTicket data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
