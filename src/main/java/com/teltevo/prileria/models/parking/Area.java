package com.teltevo.prileria.models.parking;

import com.prileria.secure.JsonKey;

import java.io.Serializable;

/**
 * Has only the implicit no-arg constructor, so fields are filled through the setters. code is an
 * int here, while Location and Parking keep their code as a String.
 */
public class Area implements Serializable {


    @JsonKey(value = "city")
    private String city;
    @JsonKey(value = "code")
    private int code;
    @JsonKey(value = "district")
    private String district;
    @JsonKey(value = "state")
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
