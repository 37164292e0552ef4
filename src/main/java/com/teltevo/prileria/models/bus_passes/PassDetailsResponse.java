/*
 * Gson-mapped pass record with the same JSON keys as PassDetails except "valid_till", which Gson
 * skips here as an unknown key. Two fields are typed more loosely. Age is a boxed Integer, so an
 * absent value stays null. Transaction is an Object, so Gson fills it with a generic structure
 * built from the JSON instead of a Transaction. The holder, ID type and pass type fields bind as
 * in PassDetails, and all members are plain getters and setters.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassDetailsResponse implements Serializable {
    /**
     * Boxed, so callers must null-check before unboxing; assigning an absent age to an int throws
     * NullPointerException.
     */
    @SerializedName("age")
    private Integer age;
    @SerializedName("amount")
    private String amount;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("id_number")
    private String idNumber;
    @SerializedName("id_type")
    private IDType idType;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("pass_image")
    private String passImage;
    @SerializedName("pass_type")
    private PassType passType;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("pnr")
    private String pnr;
    @SerializedName("status")
    private String status;
    /**
     * For an Object field, Gson's default handling builds a map from a JSON object, a list from an
     * array, a Double from a number, or a String or Boolean. A caller that needs Transaction's
     * typed fields must convert the value again, for example through Gson's toJsonTree and
     * fromJson.
     */
    @SerializedName("transaction")
    private Object transaction;
    @SerializedName("updated_at")
    private String updatedAt;

    public Integer getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public IDType getIdType() {
        return idType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassImage() {
        return passImage;
    }

    public PassType getPassType() {
        return passType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPnr() {
        return pnr;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The runtime type depends on the shape of the JSON, so check it with instanceof before
     * casting.
     */
    public Object getTransaction() {
        return transaction;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(IDType idType) {
        this.idType = idType;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassImage(String passImage) {
        this.passImage = passImage;
    }

    public void setPassType(PassType passType) {
        this.passType = passType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction(Object transaction) {
        this.transaction = transaction;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
