/*
 * Holds a ticket record as Gson maps it from JSON: each field is filled from the key named in its
 * @SerializedName annotation, and the getters and setters only read and write those fields. It
 * implements Serializable, so the nested MetroFareObj must stay Serializable too or Java
 * serialization of a ticket fails. Nothing here validates or converts any value.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitiateTicketObj implements Serializable {
    /**
     * If the key is missing from the JSON, amount stays at 0.0 after Gson deserialization, so a
     * missing amount cannot be told apart from a real zero.
     */
    @SerializedName("amount")
    private double amount;

    /**
     * Timestamps stay as the raw strings from the JSON, and nothing here parses them, so comparing
     * two of them needs parsing elsewhere.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("fare")
    private MetroFareObj fare;

    /**
     * Like amount, this int falls back to 0 when its key is absent.
     */
    @SerializedName("journey_leg_index")
    private int journeyLegIndex;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("pnr")
    private String pnr;

    @SerializedName("seat_no")
    private String seatNo;

    @SerializedName("status")
    private String status;

    /**
     * Renaming a Java field does not affect JSON, because the annotation string fixes the key;
     * changing the string changes which key is read and written.
     */
    @SerializedName("transit_pnr")
    private String transitPnr;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("valid_till")
    private String validTill;

    public double getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public MetroFareObj getFare() {
        return fare;
    }

    public int getJourneyLegIndex() {
        return journeyLegIndex;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPnr() {
        return pnr;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTransitPnr() {
        return transitPnr;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFare(MetroFareObj fare) {
        this.fare = fare;
    }

    public void setJourneyLegIndex(int journeyLegIndex) {
        this.journeyLegIndex = journeyLegIndex;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransitPnr(String transitPnr) {
        this.transitPnr = transitPnr;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
