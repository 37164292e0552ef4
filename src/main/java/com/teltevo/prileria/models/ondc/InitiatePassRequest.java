/*
 * Gson request body for initiating a pass: a transit option, a transaction id, the holder's
 * details, a pass type name and a File. The nested TransitOption gets a BUS mode and a provider
 * named ONDC from field initializers, so a new instance needs no setup. The outer class has no
 * setters or constructor parameters for its fields, so they can only be filled by reflection, for
 * example by Gson.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

public class InitiatePassRequest implements Serializable {

    /**
     * Inside this class the simple name TransitOption resolves to the nested class below, which
     * defaults to BUS. It is not the metro_ticketing TransitOption, which defaults to METRO.
     */
    @SerializedName("transit_option")
    private TransitOption transitOption;

    @SerializedName("transaction_id")
    private String transaction_id;

    @SerializedName("user_details")
    private UserDetails userDetails;

    @SerializedName("pass_type_name")
    private String pass_type_name;

    @SerializedName("file")
    private File file;

    /**
     * Static, so Gson can instantiate it without an enclosing InitiatePassRequest. The field
     * initializers run in the implicit constructor, so every instance, whether built by code or by
     * Gson, starts as BUS with provider ONDC.
     */
    public static class TransitOption {
        @SerializedName("transit_mode")
        private String transit_mode = "BUS";

        @SerializedName("provider")
        private provider provider = new provider();

        /**
         * Serializes to an object with the single key name, which holds ONDC unless reflection
         * overwrites it.
         */
        public static class provider {

            @SerializedName("name")
            private String name = "ONDC";
        }
    }

    /**
     * Identity and contact details of the pass holder. Every value, including age and dob, is a
     * String, so this class does no numeric or date formatting or checking; what is set is what is
     * sent.
     */
    public static class UserDetails {

        /**
         * Stored as text, so an age such as 25 must be set as "25".
         */
        @SerializedName("age")
        private String age;

        @SerializedName("dob")
        private String dob;

        @SerializedName("email")
        private String email;

        @SerializedName("govt_id")
        private String govt_id;

        @SerializedName("govt_id_number")
        private String govt_id_number;

        @SerializedName("phone_number")
        private String phone_number;

        @SerializedName("user_name")
        private String user_name;

        public String getAge() {
            return age;
        }

        public String getDob() {
            return dob;
        }

        public String getEmail() {
            return email;
        }

        public String getGovt_id() {
            return govt_id;
        }

        public String getGovt_id_number() {
            return govt_id_number;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGovt_id(String govt_id) {
            this.govt_id = govt_id;
        }

        public void setGovt_id_number(String govt_id_number) {
            this.govt_id_number = govt_id_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

}
