package com.teltevo.prileria.models.directions;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * Immutable: all four fields are final and fixed by the constructor. parking_id is an int, so it
 * cannot be null; the three strings may be.
 */
public class MetaInfo implements Serializable {

    @t55("parking_gate")
    @fc1
    private final String parking_gate;

    @t55("parking_id")
    @fc1
    private final int parking_id;

    @t55("parking_name")
    @fc1
    private final String parking_name;

    @t55("platform")
    @fc1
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
        // Prints all four fields.
        return "MetaInfo{" +
                "parking_gate='" + parking_gate + '\'' +
                ", parking_id=" + parking_id +
                ", parking_name='" + parking_name + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
