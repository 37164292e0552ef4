/*
 * Gson model of a place search reply: a "results" array whose entries carry a name, a description
 * and coordinates, filled by Gson through the SerializedName keys and read only through getters.
 */
package com.prileria.secure;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceSearchResponse {
    /**
     * Stays null when the reply has no "results" key.
     */
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("lat")
        private Float lat;
        @SerializedName("lng")
        private Float lng;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public Float getLat() {
            return lat;
        }

        public Float getLng() {
            return lng;
        }
    }
}
