/*
 * Wraps one MetroTicket together with description and message strings, as Gson reads them from a
 * response body.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class MetroTicketResponse {
    /**
     * Null when the key is absent. This wrapper is not Serializable, though the ticket it holds
     * is, so only the ticket can be passed through Java serialization.
     */
    @SerializedName("data")
    private MetroTicket data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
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
