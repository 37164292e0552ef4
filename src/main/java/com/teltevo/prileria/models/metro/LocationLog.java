/*
 * Serializable record of one position report, tying a uuid and a pnr to a description and a
 * latitude/longitude pair, with annotations fixing each JSON key.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationLog implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("description")
    private String description;
    @SerializedName("pnr")
    private String pnr;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    /**
     * Empty constructor for mappers and setter-based filling; coordinates start at 0.0 and strings
     * at null.
     */
    public LocationLog(){}

    public LocationLog(String uuid, String description, String pnr, double latitude, double longitude) {
        this.uuid = uuid;
        this.description = description;
        this.pnr = pnr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Builds a debug line such as LocationLog{uuid='a1', description='boarded', pnr='P9',
        // latitude=12.5, longitude=77.6}. A null string prints as 'null' inside the quotes.
        return "LocationLog{" +
                "uuid='" + uuid + '\'' +
                ", description='" + description + '\'' +
                ", pnr='" + pnr + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
