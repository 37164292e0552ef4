/*
 * Gson-mapped description of one pass offering: a numeric id, a type name, a fare, a validity in
 * days and a text description, each read from the JSON key of the same name. It has getters,
 * setters and a toString that prints every field.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusPasses implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("type_name")
    private String type_name;
    /**
     * Parsed from a JSON number; if the key is absent, the field keeps its default of 0.0f from
     * the implicit no-arg constructor.
     */
    @SerializedName("fare")
    private float fare;
    /**
     * A whole count of days. Like id, a missing key yields 0 rather than null, so 0 cannot be told
     * apart from absent.
     */
    @SerializedName("validity_days")
    private int validity_days;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public float getFare() {
        return fare;
    }

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public int getValidity_days() {
        return validity_days;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFare(float fare) {
        this.fare = fare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setValidity_days(int validity_days) {
        this.validity_days = validity_days;
    }

    @Override
    public String toString() {
        return "BusPasses{" +
                "id=" + id +
                ", type_name='" + type_name + '\'' +
                ", fare=" + fare +
                ", validity_days=" + validity_days +
                ", description='" + description + '\'' +
                '}';
    }
}
