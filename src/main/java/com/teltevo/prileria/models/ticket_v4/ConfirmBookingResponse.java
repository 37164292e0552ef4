/*
 * Reply envelope holding message and description text plus a BookingData under "data". It has the
 * same three-key shape as CreateBookingResponse, NewFareDiscovery, NewFareOptions and NewValidate,
 * and differs only in the type held under "data".
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmBookingResponse implements Serializable {
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    @SerializedName("data")
    private BookingData data;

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

    public BookingData getData() {
        return data;
    }

    public void setData(BookingData data) {
        this.data = data;
    }
}
