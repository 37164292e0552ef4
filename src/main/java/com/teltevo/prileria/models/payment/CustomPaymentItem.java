/*
 * Gson wrapper for a payment options reply: message and description with setters, and a data list
 * of CustomPaymentDataItem entries.
 */
package com.teltevo.prileria.models.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomPaymentItem {
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * Null when the reply has no data key. The getter returns this list itself, so a caller's
     * changes alter this object.
     */
    @SerializedName("data")
    private List<CustomPaymentDataItem> data;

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

    public List<CustomPaymentDataItem> getData() {
        return data;
    }
}
