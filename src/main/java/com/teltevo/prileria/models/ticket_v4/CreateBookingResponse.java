/*
 * Reply envelope with message, description and a BookingData under "data". Field for field it
 * matches ConfirmBookingResponse, but it is kept as a separate type.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateBookingResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;

    /**
     * This field is null when the reply has no "data" key, so callers should check it before use.
     */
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
