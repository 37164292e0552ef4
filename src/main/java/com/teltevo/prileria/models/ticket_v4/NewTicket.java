/*
 * Holds a ticket record read from JSON: agency, ticket id, booking id, and creation and expiry
 * times.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewTicket implements Serializable {

    @SerializedName("agency")
    private String agency;
    @SerializedName("ticket_id")
    private String ticket_id;
    /**
     * The JSON key "booking" maps to the field bookingId. Only the Java name differs; the key
     * stays "booking".
     */
    @SerializedName("booking")
    private String bookingId;
    /**
     * Both times are kept as unparsed Strings, unlike BookingTicket, which reads the same keys as
     * long. Whatever format arrives passes through unchanged.
     */
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("validTill")
    private String validTill;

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

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
