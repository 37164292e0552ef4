package com.teltevo.prileria.models.ondc;

import com.prileria.secure.DL0;

import java.util.List;

/**
 * data is null, not empty, when never assigned; getData returns the same list reference.
 */
public class PassTypes {
    @DL0("data")
    private List<PassType> data;

    @DL0("description")
    private String description;

    @DL0("message")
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
