package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

// keys after ondc.UserProfile's username; no caller shows the second key
public class TokenRequest {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public TokenRequest(String username) {
        this.username = username;
    }

    public TokenRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
