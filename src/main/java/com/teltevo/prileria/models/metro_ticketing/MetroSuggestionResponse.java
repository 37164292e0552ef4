/*
 * Wraps a list of MetroSuggestion objects together with description and message strings, as Gson
 * reads them from a response body.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MetroSuggestionResponse implements Serializable {
    /**
     * Null when the key is absent. The getter and setter pass the list reference itself, so
     * changes to the returned list change this response.
     */
    @SerializedName("data")
    private ArrayList<MetroSuggestion> data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    public ArrayList<MetroSuggestion> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ArrayList<MetroSuggestion> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
