/*
 * Gson wrapper for a metro system parameters reply: message, description and one MetroParamData in
 * data. statusCode is mapped under its own field name.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

public class MetroSystemParamsResponse {
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * A single object that stays null when the reply has no data.
     */
    @SerializedName("data")
    private MetroParamData data;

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

    public MetroParamData getData() {
        return data;
    }
}
