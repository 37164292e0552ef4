/*
 * Holds one option entry parsed from JSON by Gson, each field read from the key named on it, and
 * exposes it read-only through getters. All five fields are final, set once either by the
 * constructor or by Gson during parsing.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableOptions implements Serializable {

    @SerializedName("fare")
    @Expose
    private final String fare;

    @SerializedName("name")
    @Expose
    private final String name;

    @SerializedName("time")
    @Expose
    private final int time;

    @SerializedName("total")
    @Expose
    private final int total;

    @SerializedName("available")
    @Expose
    private final int available;

    /**
     * Stores its arguments as given with no checks, so null strings and zero or negative counts
     * pass through unchanged.
     */
    public AvailableOptions(String fare, String name, int time, int total, int available) {
        this.fare = fare;
        this.name = name;
        this.time = time;
        this.total = total;
        this.available = available;
    }

    public int getAvailable() {
        return available;
    }

    public String getFare() {
        return fare;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        // The label differs from the class name, so logs show "Available_options{...}". Strings
        // are quoted and numbers are not.
        return "Available_options{" +
                "fare='" + fare + '\'' +
                ", name='" + name + '\'' +
                ", time=" + time +
                ", total=" + total +
                ", available=" + available +
                '}';
    }
}
