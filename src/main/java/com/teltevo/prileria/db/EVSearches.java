/*
 * Room entity for the EVSearches table: one saved station search keyed by its id, with the
 * station's name and address.
 */
package com.teltevo.prileria.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "EVSearches")
public class EVSearches {

    /**
     * The id is the primary key, so an insert through EVSearchDao's REPLACE strategy overwrites an
     * earlier row with the same id instead of adding a second one.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "address")
    private String address;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
