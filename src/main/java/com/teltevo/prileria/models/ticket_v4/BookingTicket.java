/*
 * Holds a ticket record read from JSON: agency, ticket and booking ids, a numeric user, a
 * confirmation flag, creation and expiry times as longs, and a raw txn payload. There are plain
 * getters and setters for every field except txn.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingTicket implements Serializable {
    @SerializedName("agency")
    private String agency;
    @SerializedName("ticket_id")
    private String ticket_id;
    @SerializedName("booking")
    private String booking;
    @SerializedName("user")
    private int user;
    /**
     * A missing key reads as false, so an absent flag cannot be told apart from an explicit false.
     */
    @SerializedName("confirmation_called")
    private boolean confirmation_called;
    /**
     * Both times are read as long numbers, so a time sent as non-numeric text fails to parse.
     * NewTicket is different: it reads the same keys as strings.
     */
    @SerializedName("validTill")
    private long validTill;
    @SerializedName("createdAt")
    private long createdAt;
    /**
     * This field is declared as Object, so Gson fills it with whatever generic structure the JSON
     * holds (a map, list, number or string). It has no accessor.
     */
    @SerializedName("txn")
    private Object txn;

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public boolean isConfirmation_called() {
        return confirmation_called;
    }

    public void setConfirmation_called(boolean confirmation_called) {
        this.confirmation_called = confirmation_called;
    }

    public long getValidTill() {
        return validTill;
    }

    public void setValidTill(long validTill) {
        this.validTill = validTill;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

}
