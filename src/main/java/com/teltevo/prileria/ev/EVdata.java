/*
 * Gson model of one charging station, read-only after parsing. It holds identity and address, type
 * and vendor, opening times, charger counts, contact numbers, payment modes, its chargers and its
 * coordinates. EVdata is Serializable, and so are the EVCharger and EVStationCoordinates types it
 * holds, so a station and its chargers can be serialized together.
 */
package com.teltevo.prileria.ev;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EVdata implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("station_type")
    private String station_type;
    @Expose
    @SerializedName("vendor")
    private String vendor;
    /**
     * open and close stay as the strings sent; nothing here parses them as times.
     */
    @Expose
    @SerializedName("open")
    private String open;
    @Expose
    @SerializedName("close")
    private String close;
    /**
     * available and total are strings too, so comparing them as counts needs parsing first: as
     * text, "10" sorts before "9".
     */
    @Expose
    @SerializedName("available")
    private String available;
    @Expose
    @SerializedName("total")
    private String total;
    /**
     * contact_numbers and evChargers are null when their keys are absent, not empty lists.
     */
    @Expose
    @SerializedName("contact_numbers")
    private ArrayList<String> contact_numbers;
    @Expose
    @SerializedName("payment_modes")
    private String payment_modes;
    /**
     * This key, evChargers, is camelCase unlike the snake_case keys around it, and must match the
     * JSON exactly.
     */
    @Expose
    @SerializedName("evChargers")
    private ArrayList<EVCharger> evChargers;
    @Expose
    @SerializedName("coordinates")
    private EVStationCoordinates coordinates;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    public String getStation_type() {
        return station_type;
    }

    public String getVendor() {
        return vendor;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getAvailable() {
        return available;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<String> getContact_numbers() {
        return contact_numbers;
    }

    public String getPayment_modes() {
        return payment_modes;
    }

    public ArrayList<EVCharger> getEvChargers() {
        return evChargers;
    }

    public EVStationCoordinates getCoordinates() {
        return coordinates;
    }
}
