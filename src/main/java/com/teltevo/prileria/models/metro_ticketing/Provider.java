/*
 * Gson model whose no-arg constructor fixes the serialized provider name to the constant DMRC.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class Provider {
    @SerializedName("name")
    private final String name;

    public Provider() {
        this.name = "DMRC";
    }
}
