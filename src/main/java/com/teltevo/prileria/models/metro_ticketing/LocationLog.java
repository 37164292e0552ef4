/*
 * Carries a description, an identifier string and a coordinate pair for one logged location. It
 * has setters and two constructors but no getters, so its fields are read only through
 * reflection-based tools such as Gson or through toString.
 */
package com.teltevo.prileria.models.metro_ticketing;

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
     * Leaves every field at its default, so latitude and longitude stay 0.0 until the setters run.
     */
    public LocationLog() {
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

    /**
     * For new LocationLog("a", "b", "c", 1.5, 2.0) this yields LocationLog{uuid='a',
     * description='b', pnr='c', latitude=1.5, longitude=2.0}; a null string prints as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "LocationLog{" +
                "uuid='" + uuid + '\'' +
                ", description='" + description + '\'' +
                ", pnr='" + pnr + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public LocationLog(String uuid, String description, String pnr, double latitude, double longitude) {
        this.uuid = uuid;
        this.description = description;
        this.pnr = pnr;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
