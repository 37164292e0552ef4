/*
 * Request body that Gson serializes to the keys "device_id" and "session_id". The class has no
 * setters, so the values are fixed by the constructor.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericRequest {
    @Expose
    @SerializedName("device_id")
    String device_id;
    @Expose
    @SerializedName("session_id")
    String session_id;

    public GenericRequest(String device_id, String session_id) {
        this.device_id = device_id;
        this.session_id = session_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getSession_id() {
        return session_id;
    }




    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null value prints as null.
        return "GenericRequest{" +
                "device_id='" + device_id + '\'' +
                ", session_id='" + session_id + '\'' +
                '}';
    }
}
