/*
 * Gson-mapped record of one ID type: its numeric id, its name and a placeholder string, read from
 * the keys of the same names, with getters and setters.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IDType implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("id_name")
    private String id_name;
    /**
     * Held as plain text exactly as sent; nothing in this class checks or formats it.
     */
    @SerializedName("placeholder_text")
    private String placeholder_text;

    public int getId() {
        return id;
    }

    public String getId_name() {
        return id_name;
    }

    public String getPlaceholder_text() {
        return placeholder_text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public void setPlaceholder_text(String placeholder_text) {
        this.placeholder_text = placeholder_text;
    }
}
