/*
 * A bus or transit stop that is stored as a row of the Room table "AllStops" and parsed from JSON
 * by Gson. The two sides use different names for the coordinates: JSON "lat"/"lng" map to the
 * columns "latitude"/"longitude". The no-arg constructor and the five-argument constructor set
 * stop_type to "bus". The six- and seven-argument constructors take the type from the caller.
 */
package com.teltevo.prileria.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import com.google.gson.annotations.Expose;
import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "AllStops")
public class AllStops implements Serializable {
    /**
     * The primary key is supplied by the caller and is not generated. Inserting two stops with the
     * same id collides on this key.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @Expose
    @SerializedName("id")
    @NonNull
    private int id;

    @Expose
    @SerializedName("lat")
    @ColumnInfo(name = "latitude")
    private Double lat;

    @Expose
    @SerializedName("lng")
    @ColumnInfo(name = "longitude")
    private Double lng;

    @Expose
    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String name;

    @Expose
    @SerializedName("next_stop")
    @ColumnInfo(name = "next_stop")
    private String next_stop;


    /**
     * If Gson builds the object through the no-arg constructor and the JSON has no "stop_type"
     * key, the field keeps the value "bus".
     */
    @Expose
    @SerializedName("stop_type")
    @ColumnInfo(name = "stop_type")
    @NonNull
    private String stop_type;

    // stop code from the asset database (DatabaseAccess); not a column of this table
    @Ignore
    private String code;

    public AllStops() {
        this.stop_type = "bus";
    }

    /**
     * The id is unboxed into an int, so passing a null Integer throws NullPointerException.
     */
    public AllStops(Integer id, Double lat, Double lng, String name, String next_stop) {
        this.stop_type = "bus";
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.next_stop = next_stop;
    }

    /**
     * stop_type is taken as given, with no "bus" default.
     */
    public AllStops(int id, Double lat, Double lng, String name, String next_stop, String stop_type) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.next_stop = next_stop;
        this.stop_type = stop_type;
    }

    // The trip planner passes a list of route names as well; nothing reads it, so it is not kept.
    public AllStops(int id, Double lat, Double lng, String name, String next_stop, String stop_type, ArrayList<String> routes) {
        this(id, lat, lng, name, next_stop, stop_type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNext_stop() {
        return next_stop;
    }

    public void setNext_stop(String next_stop) {
        this.next_stop = next_stop;
    }

    public String getStop_type() {
        return stop_type;
    }

    public void setStop_type(String stop_type) {
        this.stop_type = stop_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



}
