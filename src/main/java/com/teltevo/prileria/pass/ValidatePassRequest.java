/*
 * Request body built step by step through setters, since it has no constructor taking values; only
 * name, age and pass_type can be read back. Every field is a String, a primitive or an ArrayList
 * of Float, so the Serializable instance can be written whole.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidatePassRequest implements Serializable {
    @SerializedName("user_login_id")
    @Expose
    private String user_login_id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A primitive int: if setAge is never called, the body carries 0.
     */
    @SerializedName("age")
    @Expose
    private int age;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * A long, so a ten-digit number such as 9876543210 fits; as an int it would pass the
     * 2,147,483,647 limit.
     */
    @SerializedName("mobile_number")
    @Expose
    private long mobile_number;
    @SerializedName("bus_number")
    @Expose
    private String bus_number;
    @SerializedName("pass_type")
    @Expose
    private String pass_type;
    @SerializedName("user_lat_lon")
    @Expose
    private ArrayList<Float> user_lat_lon;
    @SerializedName("validate_mode")
    @Expose
    private String validate_mode;

    public void setUser_login_id(String user_login_id) {
        this.user_login_id = user_login_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile_number(long mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public String getPass_type() {
        return pass_type;
    }

    public void setPass_type(String pass_type) {
        this.pass_type = pass_type;
    }

    /**
     * Stores the caller's list itself, so edits made to it afterwards are what gets serialized.
     */
    public void setUser_lat_lon(ArrayList<Float> user_lat_lon) {
        this.user_lat_lon = user_lat_lon;
    }

    public void setValidate_mode(String validate_mode) {
        this.validate_mode = validate_mode;
    }
}
