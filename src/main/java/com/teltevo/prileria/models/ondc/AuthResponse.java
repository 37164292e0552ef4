package com.teltevo.prileria.models.ondc;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * Mutable envelope with a no-arg constructor and setters, so any field may be null until it is
 * set. The token pair it carries is immutable.
 */
public class AuthResponse implements Serializable {

    @fc1
    @t55("message")
    private String message;
    @fc1
    @t55("description")
    private String description;
    @fc1
    @t55("data")
    private Data data;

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
     * Immutable once built. To replace the tokens, create a new Data and pass it to setData.
     */
    public static class Data implements Serializable {
        @fc1
        @t55("access_token")
        private final String access_token;
        @fc1
        @t55("refresh_token")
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
            return "Data{" +
                    "access_token='" + access_token + '\'' +
                    ", refresh_token='" + refresh_token + '\'' +
                    '}';
        }
    }
}
