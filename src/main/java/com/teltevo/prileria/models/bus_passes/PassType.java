/*
 * Gson model of a pass type: the type_name key fills typeName, and a missing fare reads as 0.0.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassType implements Serializable {
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("fare")
    private float fare;

    public String getTypeName() {
        return typeName;
    }

    public float getFare() {
        return fare;
    }
}
