/*
 * Gson model holding the access value of a token reply. The setter lets callers replace it after
 * parsing.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("access")
    private String access;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }
}
