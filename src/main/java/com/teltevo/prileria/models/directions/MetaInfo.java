/*
 * Immutable record of parking details (gate, numeric id, name and platform) parsed by Gson from
 * JSON keys spelled like the fields. All fields are final and only readable through getters.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetaInfo implements Serializable {

    @SerializedName("parking_gate")
    @Expose
    private final String parking_gate;

    /**
     * A primitive int, so it can never be null. A missing key leaves it 0, which cannot be told
     * apart from a real id of 0.
     */
    @SerializedName("parking_id")
    @Expose
    private final int parking_id;

    @SerializedName("parking_name")
    @Expose
    private final String parking_name;

    @SerializedName("platform")
    @Expose
    private final String platform;

    public MetaInfo(String parking_gate, int parking_id, String parking_name, String platform) {
        this.parking_gate = parking_gate;
        this.parking_id = parking_id;
        this.parking_name = parking_name;
        this.platform = platform;
    }

    public String getParking_gate() {
        return parking_gate;
    }

    public int getParking_id() {
        return parking_id;
    }

    public String getParking_name() {
        return parking_name;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        // Quotes the three string fields but not the numeric id, for example parking_id=12.
        return "MetaInfo{" +
                "parking_gate='" + parking_gate + '\'' +
                ", parking_id=" + parking_id +
                ", parking_name='" + parking_name + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
