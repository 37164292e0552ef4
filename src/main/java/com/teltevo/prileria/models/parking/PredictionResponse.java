/*
 * Holds a list response from JSON with count, next, previous and a results list of Values. Each
 * Values entry is a floor, day and time with a two-level string map. Values is fixed once built,
 * while the outer response has setters. toString nests, so printing the response prints every
 * Values entry.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PredictionResponse implements Serializable {

    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "next")
    private String next;
    @SerializedName(value = "previous")
    private String previous;
    @SerializedName(value = "results")
    private ArrayList<Values> results;

    /**
     * count is kept as sent and is not checked against results.size().
     */
    public PredictionResponse(int count, String next, String previous, ArrayList<Values> results) {
        this.count = count;
        this.next = next;
        this.previous = previous;
        this.results = results;
    }

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public ArrayList<Values> getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setResults(ArrayList<Values> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "PredictionResponse{" +
                "count=" + count +
                ", next='" + next + '\'' +
                ", previous='" + previous + '\'' +
                ", results=" + results +
                '}';
    }

    /**
     * With only a four-argument constructor, Gson allocates Values without running it and fills
     * the final fields by reflection. Absent keys leave floor at 0 and the other fields null.
     */
    public static class Values implements Serializable {
        @SerializedName(value = "floor")
        private final int floor;
        @SerializedName(value = "day")
        private final String day;
        @SerializedName(value = "time")
        private final String time;
        /**
         * The outer key maps to an inner map of string keys to string values; for JSON
         * {"a":{"b":"3"}}, getValues().get("a").get("b") returns "3". A missing outer key makes
         * the first get return null, so the chained get throws NullPointerException.
         */
        @SerializedName(value = "values")
        private final HashMap<String, HashMap<String, String>> values;

        public Values(int floor, String day, String time, HashMap<String, HashMap<String, String>> values) {
            this.floor = floor;
            this.day = day;
            this.time = time;
            this.values = values;
        }

        public String getDay() {
            return day;
        }

        public int getFloor() {
            return floor;
        }

        public String getTime() {
            return time;
        }

        /**
         * Returns the stored map itself, so edits to it change this Values even though the field
         * is final.
         */
        public HashMap<String, HashMap<String, String>> getValues() {
            return values;
        }

        @Override
        public String toString() {
            return "Values{" +
                    "floor=" + floor +
                    ", day='" + day + '\'' +
                    ", time='" + time + '\'' +
                    ", values=" + values +
                    '}';
        }
    }
}
