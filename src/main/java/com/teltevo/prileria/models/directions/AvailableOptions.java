package com.teltevo.prileria.models.directions;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * Immutable: every field is final and set once by the constructor, with no setters. fare is a
 * String, while time, total and available are ints.
 */
public class AvailableOptions implements Serializable {

    @t55("fare")
    @fc1
    private final String fare;

    @t55("name")
    @fc1
    private final String name;

    @t55("time")
    @fc1
    private final int time;

    @t55("total")
    @fc1
    private final int total;

    @t55("available")
    @fc1
    private final int available;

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
        // The label reads "Available_options", not the class name.
        return "Available_options{" +
                "fare='" + fare + '\'' +
                ", name='" + name + '\'' +
                ", time=" + time +
                ", total=" + total +
                ", available=" + available +
                '}';
    }
}
