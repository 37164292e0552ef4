/*
 * Builds the request body for one feedback answer: a device id, a form field id, the chosen
 * response and a free-text description, each bound by Gson to its snake_case JSON key. It can be
 * filled through the full constructor, or created empty and completed with setters.
 */
package com.teltevo.prileria.models.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackResponseRequest implements Serializable {
    @SerializedName("device_id")
    private int device_id;

    /**
     * Uses the same field_id key as FormResponse.Data, whose getField_id gives a form field's id.
     */
    @SerializedName("field_id")
    private int field_id;

    @SerializedName("response")
    private String response;

    @SerializedName("description")
    private String description;

    /**
     * Empty constructor for step-by-step building with setters; the int ids stay 0 and the strings
     * stay null until they are set.
     */
    public FeedbackResponseRequest() {
    }

    public FeedbackResponseRequest(int device_id, int field_id, String response, String description) {
        this.device_id = device_id;
        this.field_id = field_id;
        this.response = response;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getField_id() {
        return field_id;
    }

    public String getResponse() {
        return response;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "FeedbackResponseRequest{" +
                "device_id='" + device_id + '\'' +
                ", field_id='" + field_id + '\'' +
                ", response='" + response + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
