/*
 * Models a token reply's JSON for Gson: a mutable envelope of message and description strings,
 * plus a Data object that carries an access token and a refresh token, each fixed once the object
 * is created.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthResponse implements Serializable {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Creates an empty envelope whose three fields start null until setters or Gson fill them.
     */
    public AuthResponse() {
    }

    public AuthResponse(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Maps the "access_token" and "refresh_token" keys; both are final, so a new Data is needed to
     * replace either token.
     */
    public static class Data implements Serializable {
        @Expose
        @SerializedName("access_token")
        private final String access_token;
        @Expose
        @SerializedName("refresh_token")
        private final String refresh_token;

        public Data(String access_token, String refresh_token) {
            this.access_token = access_token;
            this.refresh_token = refresh_token;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        @Override
        public String toString() {
            // Prints both token values in full, so logging a Data writes the tokens.
            return "Data{" +
                    "access_token='" + access_token + '\'' +
                    ", refresh_token='" + refresh_token + '\'' +
                    '}';
        }
    }
}
