/*
 * Gson envelope for a token call, carrying message and description strings and a Token payload in
 * data. Gson builds it through the no-arg constructor and fills the fields by reflection. The
 * three-argument constructor builds the same envelope directly, and the setters can change each
 * part afterwards.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("description")
    private String description;

    /**
     * Null when the response JSON has no data key or sets it to null.
     */
    @SerializedName("data")
    private Token data;

    public TokenResponse() {
    }

    public Token getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Token data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TokenResponse(String message, String description, Token data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }
}
