/*
 * Reply envelope holding message, description and a MasterBusDetails under "data", with a toString
 * that prints all three.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewValidate implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * This field is null when the JSON has no "data" key, and toString then prints data=null
     * rather than failing.
     */
    @SerializedName("data")
    private MasterBusDetails data;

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

    public MasterBusDetails getData() {
        return data;
    }

    public void setData(MasterBusDetails data) {
        this.data = data;
    }

    /**
     * Quotes message and description but not data, whose text comes from
     * MasterBusDetails.toString.
     */
    @Override
    public String toString() {
        return "NewValidate{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }
}
