/*
 * Models an outer JSON envelope with a message, a description and a nested ViewBookingData under
 * the key data.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewBooking implements Serializable {
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "description")
    private String description;
    /**
     * Null when the response has no data key, so check the result of getData() before reading
     * anything from it.
     */
    @SerializedName(value = "data")
    private ViewBookingData data;

    public ViewBookingData getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ViewBookingData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
