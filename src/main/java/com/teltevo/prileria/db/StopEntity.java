/*
 * Room entity for the stopsTickets table, holding one stop's id, name and code. It implements
 * Serializable so whole instances can go through Java serialization.
 */
package com.teltevo.prileria.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "stopsTickets")
public class StopEntity implements Serializable {

    /**
     * Room fills this key on insert when it is 0, so new rows can pass 0 to the constructor.
     */
    @PrimaryKey(autoGenerate = true)
    public int stopId;

    // Field name in the class is mapped to columnName
    public String stop_name;

    public String code;

    public StopEntity(int stopId, String stop_name, String code) {

        this.stopId = stopId;
        this.stop_name = stop_name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getStopId() {
        return stopId;
    }

    public String getStop_Name() {
        return stop_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStopId(int stopId) {
        this.stopId = stopId;
    }

    /**
     * The accessors spell it stop_Name, but the stored field and column stay stop_name.
     */
    public void setStop_Name(String stop_Name) {
        this.stop_name = stop_Name;
    }

    @Override
    public String toString() {
        // A null name or code prints as 'null' inside the quotes.
        return "StopEntity{" +
                "stopId=" + stopId +
                ", stop_name='" + stop_name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
