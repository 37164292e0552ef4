/*
 * Gson envelope for a pass-types listing, carrying a list of PassType entries in data alongside
 * message and description strings. data is null when the key is absent and empty when the array is
 * empty, and the getter returns the stored list without copying.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassTypes {
    @SerializedName("data")
    private List<PassType> data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    public List<PassType> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<PassType> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
