/*
 * Request body pairing a login id with a float list under user_lat_lon. The constructor keeps the
 * caller's list itself, so edits made to that list before serialization are sent.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LastPassRequest {
    @SerializedName("user_login_id")
    @Expose
    private String user_login_id;
    @SerializedName("user_lat_lon")
    @Expose
    private ArrayList<Float> user_lat_lon;

    public LastPassRequest(String user_login_id, ArrayList<Float> user_lat_lon) {
        this.user_login_id = user_login_id;
        this.user_lat_lon = user_lat_lon;
    }
}
