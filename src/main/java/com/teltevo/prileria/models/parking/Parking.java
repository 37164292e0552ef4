/*
 * Holds a parking record as Gson maps it from JSON. Fields mirror the JSON keys in snake_case,
 * except paymentMode, and each has a plain getter and setter with no logic between them. It
 * carries the same kind of data as Location, but some keys have different types: coordinates are
 * doubles, and provider is an Integer rather than a nested object. Gson builds it through the
 * implicit no-argument constructor. Because no field has @Expose, a Gson set to require that
 * annotation would fill none of them.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Parking implements Serializable {

    @SerializedName(value = "address")
    private String address;

    /**
     * Area is shared with Location, so a change to its fields affects both mappings.
     */
    @SerializedName(value = "area")
    private Area area;

    @SerializedName(value = "code")
    private String code;

    /**
     * created_at and updated_at stay raw strings; no parsing or ordering check happens here.
     */
    @SerializedName(value = "created_at")
    private String created_at;

    @SerializedName(value = "description")
    private String description;

    /**
     * Charger capacity and count are not tied to has_electric_charger. Each is read on its own,
     * and these ints read 0 when absent.
     */
    @SerializedName(value = "electric_charger_capacity")
    private int electric_charger_capacity;

    @SerializedName(value = "has_electric_charger")
    private boolean has_electric_charger;

    @SerializedName(value = "id")
    private int id;

    /**
     * Primitive booleans: a missing key reads as false, indistinguishable from an explicit false.
     */
    @SerializedName(value = "is_active")
    private boolean is_active;

    @SerializedName(value = "is_junction")
    private boolean is_junction;

    @SerializedName(value = "is_parking_available")
    private boolean is_parking_available;

    @SerializedName(value = "is_underground")
    private boolean is_underground;

    /**
     * Primitive doubles default to 0.0 when absent, so a missing position reads as 0.0, 0.0 rather
     * than null, and callers cannot tell the two apart here.
     */
    @SerializedName(value = "latitude")
    private double latitude;

    @SerializedName(value = "longitude")
    private double longitude;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "num_electric_charger")
    private int num_electric_charger;

    @SerializedName(value = "num_floors")
    private int num_floors;

    @SerializedName(value = "num_gates")
    private int num_gates;

    /**
     * The field name is camelCase, unlike its neighbours, but the JSON key is still payment_mode;
     * the field is null when the key is absent.
     */
    @SerializedName(value = "payment_mode")
    private ArrayList<String> paymentMode;

    @SerializedName(value = "phone_num")
    private String phone_num;

    /**
     * Boxed Integer holding a numeric provider value, null when absent. A JSON object under this
     * key makes Gson fail, whereas Location reads the same key as an object.
     */
    @SerializedName(value = "provider")
    private Integer provider;

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "updated_at")
    private String updated_at;

    public String getAddress() {
        return address;
    }

    public Area getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public int getElectric_charger_capacity() {
        return electric_charger_capacity;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getNum_electric_charger() {
        return num_electric_charger;
    }

    public int getNum_floors() {
        return num_floors;
    }

    public int getNum_gates() {
        return num_gates;
    }

    /**
     * Returns the stored list itself; changes made through it alter this Parking.
     */
    public ArrayList<String> getPaymentMode() {
        return paymentMode;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public Integer getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isHas_electric_charger() {
        return has_electric_charger;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public boolean isIs_junction() {
        return is_junction;
    }

    public boolean isIs_parking_available() {
        return is_parking_available;
    }

    public boolean isIs_underground() {
        return is_underground;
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

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElectric_charger_capacity(int electric_charger_capacity) {
        this.electric_charger_capacity = electric_charger_capacity;
    }

    public void setHas_electric_charger(boolean has_electric_charger) {
        this.has_electric_charger = has_electric_charger;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setIs_junction(boolean is_junction) {
        this.is_junction = is_junction;
    }

    public void setIs_parking_available(boolean is_parking_available) {
        this.is_parking_available = is_parking_available;
    }

    public void setIs_underground(boolean is_underground) {
        this.is_underground = is_underground;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum_electric_charger(int num_electric_charger) {
        this.num_electric_charger = num_electric_charger;
    }

    public void setNum_floors(int num_floors) {
        this.num_floors = num_floors;
    }

    public void setNum_gates(int num_gates) {
        this.num_gates = num_gates;
    }

    public void setPaymentMode(ArrayList<String> paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setProvider(Integer provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }


}
