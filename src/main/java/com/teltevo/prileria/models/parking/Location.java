/*
 * Holds a location record as Gson maps it from JSON: address and coordinates, a nested Area and
 * Provider, facility flags, gate, floor and charger counts, a contact phone and accepted payment
 * modes. Every field has a plain getter and setter, and no logic ties them together. JSON keys
 * come only from @SerializedName, so accessor names such as isActive or setJunction have no effect
 * on parsing. None of the fields carries @Expose, so a Gson configured to require that annotation
 * would leave every field at its default.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Location implements Serializable {
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "area")
    private Area area;
    @SerializedName(value = "code")
    private String code;
    /**
     * Timestamps are kept as raw strings; nothing here parses them, so their format is whatever
     * the JSON sends.
     */
    @SerializedName(value = "created_at")
    private String createdAt;

    @SerializedName(value = "description")
    private String description;
    /**
     * Primitive booleans and ints read false or 0 when their key is absent, so a missing
     * has_electric_charger looks the same as an explicit false.
     */
    @SerializedName(value = "has_electric_charger")
    private boolean hasElectricCharger;

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "is_active")
    private boolean isActive;
    @SerializedName(value = "is_junction")
    private boolean isJunction;
    @SerializedName(value = "is_parking_available")
    private boolean isParkingAvailable;
    @SerializedName(value = "is_underground")
    private boolean isUnderground;
    /**
     * Coordinates arrive as Strings, unlike the doubles in Parking. A caller must parse them, and
     * Double.parseDouble throws on null or non-numeric text.
     */
    @SerializedName(value = "latitude")
    private String latitude;
    @SerializedName(value = "longitude")
    private String longitude;
    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "num_gates")
    private int numGates;
    /**
     * Expects a JSON object with name and phone_num. Parking maps the same provider key to an
     * Integer, so each class accepts only the shape it declares, and Gson throws
     * JsonSyntaxException on a mismatch.
     */
    @SerializedName(value = "provider")
    private Provider provider;
    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "updated_at")
    private String updatedAt;
    /**
     * Charger capacity and count are read independently of hasElectricCharger; nothing here keeps
     * them at zero when the flag is false.
     */
    @SerializedName(value = "electric_charger_capacity")
    private int electricChargerCapacity;

    @SerializedName(value = "num_electric_charger")
    private int numElectricCharger;

    @SerializedName(value = "num_floors")
    private int numFloors;
    @SerializedName(value = "phone_num")
    private String phoneNum;
    /**
     * Null when the key is absent and empty when the JSON sends an empty array; callers iterating
     * it must handle both cases.
     */
    @SerializedName(value = "payment_mode")
    private List<String> paymentMode;

    public String getAddress() {
        return address;
    }

    public Area getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getElectricChargerCapacity() {
        return electricChargerCapacity;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getNumElectricCharger() {
        return numElectricCharger;
    }

    public int getNumFloors() {
        return numFloors;
    }

    public int getNumGates() {
        return numGates;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this Location.
     */
    public List<String> getPaymentMode() {
        return paymentMode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isHasElectricCharger() {
        return hasElectricCharger;
    }

    public boolean isJunction() {
        return isJunction;
    }

    public boolean isParkingAvailable() {
        return isParkingAvailable;
    }

    public boolean isUnderground() {
        return isUnderground;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElectricChargerCapacity(int electricChargerCapacity) {
        this.electricChargerCapacity = electricChargerCapacity;
    }

    public void setHasElectricCharger(boolean hasElectricCharger) {
        this.hasElectricCharger = hasElectricCharger;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJunction(boolean junction) {
        isJunction = junction;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumElectricCharger(int numElectricCharger) {
        this.numElectricCharger = numElectricCharger;
    }

    public void setNumFloors(int numFloors) {
        this.numFloors = numFloors;
    }

    public void setNumGates(int numGates) {
        this.numGates = numGates;
    }

    public void setParkingAvailable(boolean parkingAvailable) {
        isParkingAvailable = parkingAvailable;
    }

    public void setPaymentMode(List<String> paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnderground(boolean underground) {
        isUnderground = underground;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * With only a two-argument constructor, Gson allocates a Provider without running it and fills
     * name and phone_num by reflection; absent keys stay null.
     */
    public static class Provider implements Serializable {
        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "phone_num")
        private String phone_num;

        public Provider(String name, String phone_num) {
            this.name = name;
            this.phone_num = phone_num;
        }

        public String getName() {
            return name;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone_num(String phone_num) {
            this.phone_num = phone_num;
        }
    }
}
