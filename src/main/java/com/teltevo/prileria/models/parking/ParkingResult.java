/*
 * Holds one parking record as Gson maps it from JSON. It carries floor and gate fields, amenity
 * and status flags, grid dimensions and slot capacity, a nested Location, availability entries and
 * a list of Rate entries. Each field has a plain getter and setter, and no method combines or
 * checks them. The nested location is a full Location object, so each result can carry the whole
 * location record with it.
 */
package com.teltevo.prileria.models.parking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParkingResult implements Serializable {

    @SerializedName(value = "description")
    private String description;

    /**
     * floorName and floorNameLong are separate strings beside the numeric floorNum; nothing here
     * derives one from another.
     */
    @SerializedName(value = "floor_name")
    private String floorName;

    @SerializedName(value = "floor_name_long")
    private String floorNameLong;

    @SerializedName(value = "floor_num")
    private int floorNum;

    @SerializedName(value = "gate_location")
    private String gateLocation;

    @SerializedName(value = "gate_num")
    private int gateNum;

    /**
     * Primitive booleans read false when their key is absent, so a missing is_parking_paid looks
     * the same as an explicit false.
     */
    @SerializedName(value = "has_toilet")
    private boolean hasToilet;

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "is_active")
    private boolean isActive;

    @SerializedName(value = "is_divyang_friendly")
    private boolean isDivyangFriendly;

    @SerializedName(value = "is_elevated")
    private boolean isElevated;

    @SerializedName(value = "is_parking_available")
    private boolean isParkingAvailable;

    @SerializedName(value = "is_parking_paid")
    private boolean isParkingPaid;

    @SerializedName(value = "location")
    private Location location;

    /**
     * maxSlots, numColumns and numRows are read independently. Nothing compares numRows *
     * numColumns with maxSlots, so 4 rows by 5 columns beside maxSlots 18 is accepted as sent.
     */
    @SerializedName(value = "max_slots")
    private int maxSlots;

    @SerializedName(value = "num_columns")
    private int numColumns;

    @SerializedName(value = "num_rows")
    private int numRows;

    /**
     * Each entry carries a vehicle type with available and total counts. The list is null when the
     * key is absent, so callers must check before iterating.
     */
    @SerializedName(value = "parking_spot_availability")
    private List<ParkingSpotAvailability> parkingSpotAvailability;

    /**
     * Rate entries are kept as the JSON gives them; nothing here selects or orders them.
     */
    @SerializedName(value = "rate")
    private List<Rate> rate;

    public String getDescription() {
        return description;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorNameLong() {
        return floorNameLong;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public String getGateLocation() {
        return gateLocation;
    }

    public int getGateNum() {
        return gateNum;
    }

    public int getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public int getMaxSlots() {
        return maxSlots;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getNumRows() {
        return numRows;
    }

    /**
     * List getters return the stored list itself, so a caller's changes show up in this object.
     */
    public List<ParkingSpotAvailability> getParkingSpotAvailability() {
        return parkingSpotAvailability;
    }

    public List<Rate> getRate() {
        return rate;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDivyangFriendly() {
        return isDivyangFriendly;
    }

    public boolean isElevated() {
        return isElevated;
    }

    public boolean isHasToilet() {
        return hasToilet;
    }

    public boolean isParkingAvailable() {
        return isParkingAvailable;
    }

    public boolean isParkingPaid() {
        return isParkingPaid;
    }

    /**
     * Setters for is-prefixed booleans drop the prefix; for example, setActive writes isActive.
     * Gson ignores accessors, so their names do not affect parsing.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivyangFriendly(boolean divyangFriendly) {
        isDivyangFriendly = divyangFriendly;
    }

    public void setElevated(boolean elevated) {
        isElevated = elevated;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorNameLong(String floorNameLong) {
        this.floorNameLong = floorNameLong;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public void setGateLocation(String gateLocation) {
        this.gateLocation = gateLocation;
    }

    public void setGateNum(int gateNum) {
        this.gateNum = gateNum;
    }

    public void setHasToilet(boolean hasToilet) {
        this.hasToilet = hasToilet;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMaxSlots(int maxSlots) {
        this.maxSlots = maxSlots;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public void setParkingAvailable(boolean parkingAvailable) {
        isParkingAvailable = parkingAvailable;
    }

    public void setParkingPaid(boolean parkingPaid) {
        isParkingPaid = parkingPaid;
    }

    public void setParkingSpotAvailability(List<ParkingSpotAvailability> parkingSpotAvailability) {
        this.parkingSpotAvailability = parkingSpotAvailability;
    }

    public void setRate(List<Rate> rate) {
        this.rate = rate;
    }
}
