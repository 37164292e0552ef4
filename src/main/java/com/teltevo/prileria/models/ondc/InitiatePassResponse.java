package com.teltevo.prileria.models.ondc;

import com.prileria.secure.AE;
import com.prileria.secure.DL0;

/**
 * Unlike ConfirmPassResponse, this class does not implement Serializable.
 */
public class InitiatePassResponse {

    /**
     * Of the two pass responses, only this one marks data with AE.
     */
    @DL0("data")
    @AE
    private Pass data;

    @DL0("description")
    private String description;

    @DL0("message")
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
