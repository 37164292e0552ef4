/*
 * Serializable Gson model carrying only a ticket type's name, read through its getter.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketType implements Serializable {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
