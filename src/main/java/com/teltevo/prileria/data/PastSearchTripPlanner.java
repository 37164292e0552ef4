/*
 * Room entity for one past trip-planner search of a stop. It stores the stop's id, name, type,
 * description, count and coordinates, each in a column named like its field. Values are set only
 * through the constructor. The generated id is the one field with a setter, which Room uses
 * because the id is not a constructor parameter.
 */
package com.teltevo.prileria.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "PastSearchTripPlanner")
public class PastSearchTripPlanner {

    /**
     * Room treats 0 as unset and assigns the key on insert, so each search the constructor builds
     * becomes a new row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "stop_id")
    private int stop_id;

    @ColumnInfo(name = "stop_name")
    private String stop_name;

    @ColumnInfo(name = "stop_type")
    private String stop_type;

    @ColumnInfo(name = "stop_desc")
    private String stop_desc;

    @ColumnInfo(name = "count")
    private int count;

    /**
     * These are boxed Doubles, so the columns accept null, unlike the primitive lat and lon in
     * Stops.
     */
    @ColumnInfo(name = "stop_lat")
    private Double stop_lat;

    @ColumnInfo(name = "stop_lon")
    private Double stop_lon;

    // Callers pass a stop's id, name, type, next stop (kept as stop_desc), search count, lat and lng.
    public PastSearchTripPlanner(int stop_id, String stop_name, String stop_type, String stop_desc, int count, Double stop_lat, Double stop_lon) {
        this.stop_id = stop_id;
        this.stop_name = stop_name;
        this.stop_type = stop_type;
        this.stop_desc = stop_desc;
        this.count = count;
        this.stop_lat = stop_lat;
        this.stop_lon = stop_lon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStop_id() {
        return stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getStop_type() {
        return stop_type;
    }

    public String getStop_desc() {
        return stop_desc;
    }

    public int getCount() {
        return count;
    }

    public Double getStop_lat() {
        return stop_lat;
    }

    public Double getStop_lon() {
        return stop_lon;
    }
}
