/*
 * Vehicle type with a name, description and logo, filled by Gson from JSON or by the constructor.
 * The fields are public and also have getters, so a direct write to a field shows up in its
 * getter.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

// callers read both the public fields and the getters
public class VehicleType {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "logo")
    public String logo;

    public VehicleType(String name, String description, String logo) {
        this.name = name;
        this.description = description;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }
}
