/*
 * Gson envelope for the confirm-pass call, carrying the confirmed Pass in data with message and
 * description strings. It is Serializable, as are Pass and its nested types, so a whole instance
 * can be passed through Java serialization.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmPassResponse implements Serializable {

    /**
     * Null if the JSON lacks a data key or sets it to null. Callers must check before reading Pass
     * fields.
     */
    @SerializedName("data")
    private Pass data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    public Pass getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Pass data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
