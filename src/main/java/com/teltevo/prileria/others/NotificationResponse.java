/*
 * Gson model for a notifications reply: the notifications array is read into data, alongside the
 * description and message strings.
 */
package com.teltevo.prileria.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationResponse {

    @SerializedName("notifications")
    @Expose
    private ArrayList<Notifications> data;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson creates the object through this constructor, and any key missing from the JSON leaves
     * its field null, so getData can return null.
     */
    public NotificationResponse() {
    }

    public NotificationResponse(String description, String message, ArrayList<Notifications> data) {
        this.description = description;
        this.message = message;
        this.data = data;
    }

    public ArrayList<Notifications> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }
}
