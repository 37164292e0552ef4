/*
 * Immutable holder for one JSON payload: a message, a description and a LiveItem read from the
 * "data" key. All three are set once by the constructor and read through getters only.
 */
package com.teltevo.prileria.models;

import com.teltevo.prileria.live.LiveItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveBusData implements Serializable {
    @Expose
    @SerializedName("msg")
    private final String msg;
    @Expose
    @SerializedName("description")
    private final String description;
    @Expose
    @SerializedName("data")
    private final LiveItem liveItem;

    public LiveBusData(String msg, String description, LiveItem liveItem) {
        this.msg = msg;
        this.description = description;
        this.liveItem = liveItem;
    }

    public String getDescription() {
        return description;
    }

    public LiveItem getLiveItem() {
        return liveItem;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // The label reads "LiveStatus" and the item under "data" is left out, so logs show only
        // the two strings.
        return "LiveStatus{" +
                "msg='" + msg + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
