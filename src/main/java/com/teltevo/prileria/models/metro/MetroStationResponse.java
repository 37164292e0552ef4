/*
 * Gson wrapper for a metro station list reply: message, description and MetroStation entries in
 * data. statusCode lacks @SerializedName, so Gson uses its field name.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetroStationResponse {
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * Read through its getter only. It is null when data is absent.
     */
    @SerializedName("data")
    private ArrayList<MetroStation> data;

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

    public ArrayList<MetroStation> getData() {
        return data;
    }
}
