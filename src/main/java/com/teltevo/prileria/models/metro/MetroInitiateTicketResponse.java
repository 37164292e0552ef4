/*
 * Gson wrapper for starting a metro ticket: message, description and a single InitiateTicketObj in
 * data. statusCode has no @SerializedName and is mapped under its field name.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

public class MetroInitiateTicketResponse {
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * A single object, not a list, so a reply without data leaves it null.
     */
    @SerializedName("data")
    private InitiateTicketObj data;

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

    public InitiateTicketObj getData() {
        return data;
    }
}
