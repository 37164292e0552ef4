/*
 * Models a JSON object with a message, a description and a list of stations, each with a name, a
 * code and coordinates. Gson fills fields through their @SerializedName keys, and both classes are
 * Serializable.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StationListResponse implements Serializable {
    @SerializedName("data")
    private List<Station> data;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    /**
     * Null, not an empty list, when the data key is absent. The list has no setter.
     */
    public List<Station> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Station implements Serializable {
        @SerializedName("station_name")
        private String stationName;

        @SerializedName("station_code")
        private String stationCode;

        /**
         * Latitude and longitude are stored as strings exactly as received, so callers must parse
         * them themselves. Either may be null.
         */
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getStationCode() {
            return stationCode;
        }

        public String getStationName() {
            return stationName;
        }
    }
}
