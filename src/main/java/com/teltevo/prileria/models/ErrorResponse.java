package com.teltevo.prileria.models;

import com.google.gson.annotations.SerializedName;

// Base type for error bodies; BusPassesRepository.handleErrorResponse fills message and description.
public class ErrorResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
