/*
 * Gson envelope for the initiate-pass call, carrying the Pass being created in data with message
 * and description strings. Unlike ConfirmPassResponse, it does not implement Serializable.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitiatePassResponse {

    @SerializedName("data")
    @Expose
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
