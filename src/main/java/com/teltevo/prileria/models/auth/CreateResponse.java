/*
 * Gson model of a create reply with message, description and expires_after. Message and
 * description can be overwritten locally; expires_after is only read.
 */
package com.teltevo.prileria.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateResponse {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * expires_after stays as the string sent, with no unit or parsing applied here.
     */
    @Expose
    @SerializedName("expires_after")
    private String expires_after;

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

    public String getExpires_after() {
        return expires_after;
    }
}
