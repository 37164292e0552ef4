/*
 * Serializable request body with only a username, set through its one setter and written by Gson
 * under the key username.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {
    @SerializedName("username")
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
