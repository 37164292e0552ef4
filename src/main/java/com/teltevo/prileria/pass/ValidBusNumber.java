/*
 * Gson model for the result of a bus number check: a message and the is_valid flag.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidBusNumber {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * A boxed Boolean stays null when is_valid is missing, so unboxing getIs_valid into a boolean
     * would throw NullPointerException.
     */
    @SerializedName("is_valid")
    @Expose
    private Boolean is_valid;

    public ValidBusNumber(String message, Boolean is_valid) {
        this.message = message;
        this.is_valid = is_valid;
    }

    public Boolean getIs_valid() {
        return is_valid;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ValidBusNumber{" +
                "message='" + message + '\'' +
                ", is_valid=" + is_valid +
                '}';
    }
}
