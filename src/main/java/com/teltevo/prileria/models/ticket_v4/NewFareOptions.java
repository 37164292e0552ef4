/*
 * Reply envelope listing fare options: message, description and an ArrayList of
 * NewFareOptionsEntry under "data", one entry per option.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewFareOptions implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * This list is null if "data" is missing and empty if it is []. The getter returns the same
     * list, so changing it changes this object.
     */
    @SerializedName("data")
    private ArrayList<NewFareOptionsEntry> data;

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

    public ArrayList<NewFareOptionsEntry> getData() {
        return data;
    }

    public void setData(ArrayList<NewFareOptionsEntry> data) {
        this.data = data;
    }
}
