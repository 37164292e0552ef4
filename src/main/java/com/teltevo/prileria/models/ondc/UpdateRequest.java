/*
 * Gson request body with one string, a bus registration number under the bus_reg_num key. It stays
 * null until setBus_reg_num is called.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

public class UpdateRequest {

    @SerializedName("bus_reg_num")
    private String bus_reg_num;

    public String getBus_reg_num() {
        return bus_reg_num;
    }

    public void setBus_reg_num(String bus_reg_num) {
        this.bus_reg_num = bus_reg_num;
    }

}
