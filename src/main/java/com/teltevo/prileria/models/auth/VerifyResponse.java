/*
 * Gson model of a verify reply holding message and description, both nullable strings that callers
 * can read and overwrite locally.
 */
package com.teltevo.prileria.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyResponse {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("description")
    private String description;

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
}
