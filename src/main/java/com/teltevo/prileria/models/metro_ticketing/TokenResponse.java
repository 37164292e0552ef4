package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

public class TokenResponse {
    @DL0("message")
    private String message;

    @DL0("description")
    private String description;

    @DL0("data")
    private Token data;

    /**
     * Leaves message, description and data all null.
     */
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

    /**
     * Stores the three given references as they are; any of them may be null.
     */
    public TokenResponse(String message, String description, Token data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }
}
