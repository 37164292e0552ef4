/*
 * Mutable holder pairing a color string with a list of map LatLng points, plus an optional list of
 * string data and a type. It has no Gson annotations, so it is filled through its constructors and
 * setters rather than read by key. Each setter replaces the stored reference outright.
 */
package com.teltevo.prileria.models.directions;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

public class PolyPoints implements Serializable {

    private String color;
    private ArrayList<LatLng> points;
    private ArrayList<String> data;
    private String type;

    /**
     * Leaves data and type null, so callers of getData or getType must handle null for objects
     * built this way.
     */
    public PolyPoints(String color, ArrayList<LatLng> points) {
        this.color = color;
        this.points = points;
    }

    public PolyPoints(String color, ArrayList<LatLng> points, ArrayList<String> data, String type) {
        this.color = color;
        this.points = points;
        this.data = data;
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public void setPoints(ArrayList<LatLng> points) {
        this.points = points;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only color and points. Data and type never appear in the output.
        return "PolyPoints{" +
                "color='" + color + '\'' +
                ", points=" + points +
                '}';
    }
}
