/*
 * Gson-mapped set of applicant fields: first and last name, date of birth, gender, ID number, an
 * image string, and the ID type and pass type. It has getters and setters only. Unlike PassDetails
 * it carries no status, timestamps or transaction. It also refers to the ID type and pass type by
 * int under the same keys where PassDetails holds nested objects.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestPass implements Serializable {
    @SerializedName("date_of_birth")
    private String date_of_birth;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("gender")
    private String gender;
    @SerializedName("id_number")
    private String id_number;
    /**
     * An int, so an unset value is written as 0 rather than left out. Gson omits only null fields
     * by default and always writes primitives.
     */
    @SerializedName("id_type")
    private int id_type;
    @SerializedName("last_name")
    private String last_name;
    /**
     * Stored as an opaque string; this class neither encodes nor checks it.
     */
    @SerializedName("pass_image")
    private String pass_image;
    @SerializedName("pass_type")
    private int pass_type;

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getId_number() {
        return id_number;
    }

    public int getId_type() {
        return id_type;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPass_image() {
        return pass_image;
    }

    public int getPass_type() {
        return pass_type;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPass_image(String pass_image) {
        this.pass_image = pass_image;
    }

    public void setPass_type(int pass_type) {
        this.pass_type = pass_type;
    }
}
