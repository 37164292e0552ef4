/*
 * Maps a JSON area object (city, code, district and a nested State) into a mutable holder with one
 * getter and setter per field; Gson matches the fields by their @SerializedName keys.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Area implements Serializable {


    @SerializedName(value = "city")
    private String city;
    /**
     * int here, while Location and Parking keep their own code as a String; an absent key leaves
     * 0.
     */
    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "district")
    private String district;
    @SerializedName(value = "state")
    private State state;

    public String getCity() {
        return city;
    }

    public int getCode() {
        return code;
    }

    public String getDistrict() {
        return district;
    }

    public State getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setState(State state) {
        this.state = state;
    }

}
