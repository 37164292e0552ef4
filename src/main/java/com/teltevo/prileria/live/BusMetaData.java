/*
 * Gson model of a bus's metadata. Callers can overwrite status and description through setters,
 * while agency and depot stay as parsed.
 */
package com.teltevo.prileria.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusMetaData {
    /**
     * All four values are strings and are null when their key is missing.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("agency")
    private String agency;
    @Expose
    @SerializedName("depot")
    private String depot;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAgency() {
        return agency;
    }

    public String getDepot() {
        return depot;
    }
}
