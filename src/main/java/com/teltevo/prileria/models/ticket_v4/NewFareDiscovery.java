/*
 * Reply envelope holding message, description and one FareData object under "data".
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewFareDiscovery implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * This is a single object, unlike NewFareOptions, whose "data" is a list. A JSON array under
     * this key fails to parse.
     */
    @SerializedName("data")
    private FareData data;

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

    public FareData getData() {
        return data;
    }

    public void setData(FareData data) {
        this.data = data;
    }
}
