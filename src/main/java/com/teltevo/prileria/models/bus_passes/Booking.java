/*
 * Mutable Gson-mapped booking record: two identifiers and a creation time, each bound to a JSON
 * key, with plain getters and setters.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Booking implements Serializable {
    @SerializedName("bookingId")
    private String bookingId;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Unlike the two camelCase keys above, this key is snake_case. Renaming the Java field leaves
     * the JSON mapping unchanged; editing the annotation string changes it.
     */
    @SerializedName("vendor_booking_id")
    private String vendorBookingId;

    public String getBookingId() {
        return bookingId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getVendorBookingId() {
        return vendorBookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setVendorBookingId(String vendorBookingId) {
        this.vendorBookingId = vendorBookingId;
    }
}
