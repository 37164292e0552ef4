/*
 * Gson-mapped full record of a single pass. It holds the holder's personal fields, the chosen
 * IDType and PassType as nested objects, a nested Transaction (which in turn holds a Booking), a
 * status and timestamps. Each field binds to a snake_case JSON key through @SerializedName, so
 * Java names and keys may differ. It has the same fields and keys as PassDetailsResponse with
 * three differences: age is a primitive int, transaction is typed as Transaction rather than
 * Object, and valid_till exists only here. All members are plain getters and setters with no
 * validation.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassDetails implements Serializable {
    /**
     * Primitive, so a missing "age" leaves 0. PassDetailsResponse uses Integer to keep an absent
     * age as null.
     */
    @SerializedName("age")
    private int age;
    /**
     * Kept as a String, unlike the float fare in BusPasses, so any arithmetic must parse it first.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Date strings are stored as sent; no format is enforced or parsed here.
     */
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
     * Typed as Transaction, so Gson maps the keys of the "transaction" object onto Transaction's
     * fields, including its nested Booking.
     */
    @SerializedName("transaction")
    private Transaction transaction;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Only this class reads "valid_till". The getter and setter keep the snake_case field name.
     */
    @SerializedName("valid_till")
    private String valid_till;

    public int getAge() {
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

    public Transaction getTransaction() {
        return transaction;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getValid_till() {
        return valid_till;
    }

    public void setAge(int age) {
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

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValid_till(String valid_till) {
        this.valid_till = valid_till;
    }
}
