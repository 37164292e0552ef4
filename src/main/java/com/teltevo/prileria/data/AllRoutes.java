/*
 * Room entity whose five text fields each share one name across column, JSON key and field. Gson
 * fills them from JSON, and they are read and written through plain getters and setters.
 */
package com.teltevo.prileria.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// A route row in table AllRoutes, also parsed from JSON.
@Entity(tableName = "AllRoutes")
public class AllRoutes {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns the next key on insert. A
     * route built without an id therefore becomes a new row instead of replacing an existing one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @Expose
    @SerializedName("route")
    @ColumnInfo(name = "route")
    private String route;

    @Expose
    @SerializedName("longName")
    @ColumnInfo(name = "longName")
    private String longName;

    @Expose
    @SerializedName("start")
    @ColumnInfo(name = "start")
    private String start;

    @Expose
    @SerializedName("end")
    @ColumnInfo(name = "end")
    private String end;

    @Expose
    @SerializedName("direction")
    @ColumnInfo(name = "direction")
    private String direction;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
