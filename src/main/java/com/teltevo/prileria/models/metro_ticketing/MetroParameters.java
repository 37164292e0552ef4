/*
 * Holds configuration values read from JSON: a passenger limit, a station URL path and a message
 * string for a QR label, each exposed through plain accessors.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

public class MetroParameters {
    /**
     * Field names are shortened forms of their keys, so this int is read from
     * "max_passengers_per_ticket" and becomes 0 if that key is missing.
     */
    @SerializedName("max_passengers_per_ticket")
    private int max_pax_count;
    @SerializedName("metro_station_url_path")
    private String metro_station_url_path;
    @SerializedName("qr_label_message")
    private String qr_label_msg;

    public int getMax_pax_count() {
        return max_pax_count;
    }

    public String getMetro_station_url_path() {
        return metro_station_url_path;
    }

    public String getQr_label_msg() {
        return qr_label_msg;
    }

    public void setMax_pax_count(int max_pax_count) {
        this.max_pax_count = max_pax_count;
    }

    public void setMetro_station_url_path(String metro_station_url_path) {
        this.metro_station_url_path = metro_station_url_path;
    }

    public void setQr_label_msg(String qr_label_msg) {
        this.qr_label_msg = qr_label_msg;
    }
}
