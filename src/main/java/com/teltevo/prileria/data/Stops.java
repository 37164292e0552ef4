/*
 * Room entity for table Stops holding a stop's id, name, coordinates, type, description and count.
 * All values are set once through the constructor, and Room maps the private fields by matching
 * constructor parameter names.
 */
package com.teltevo.prileria.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Stops")
public class Stops {
    /**
     * This field is public and has no setter, so Room writes the generated key straight into it. A
     * value of 0 means the row has not been inserted yet.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    private int stop_id;
    private String stop_name;
    private double lat;
    private double lon;
    private String stop_type;
    private String stop_desc;
    private int count;

    // The caller passes the stop's next_stop as its description (read back by getStop_desc).
    public Stops(int stop_id, String stop_name, double lat, double lon, String stop_type, String stop_desc, int count) {
        this.stop_id = stop_id;
        this.stop_name = stop_name;
        this.lat = lat;
        this.lon = lon;
        this.stop_type = stop_type;
        this.stop_desc = stop_desc;
        this.count = count;
    }

    public int getStop_id() {
        return stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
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
}
