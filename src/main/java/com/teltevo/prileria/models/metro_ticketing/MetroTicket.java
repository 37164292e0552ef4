/*
 * Holds a full ticket as read from JSON: the same keys as InitiateTicketObj plus start and end
 * locations, passenger count, service details and the list of payment transactions. Gson fills
 * each field from its annotated key, and the accessors only read or replace the stored values.
 * Java serialization of a ticket succeeds only if its ServiceDetail and every MetroTxn in the list
 * can be serialized; MetroTxn is Serializable.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MetroTicket implements Serializable {
    /**
     * A double here, while each MetroTxn amount is a float, and the class does not compare this
     * total with the transactions.
     */
    @SerializedName("amount")
    private double amount;

    /**
     * Field names mix camelCase and snake_case, but the annotations fix the JSON keys, so renaming
     * a field does not change what is read or written.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("end_location_code")
    private int end_location_code;

    @SerializedName("end_location_name")
    private String end_location_name;

    /**
     * Null when the key is absent, so callers reading fare components must check it first.
     */
    @SerializedName("fare")
    private MetroFareObj fare;

    @SerializedName("journey_leg_index")
    private int journeyLegIndex;

    /**
     * An int that falls back to 0 when it is missing from the JSON.
     */
    @SerializedName("passenger_count")
    private int passenger_count;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("pnr")
    private String pnr;

    @SerializedName("seat_no")
    private String seatNo;

    /**
     * Holds a reference to a ServiceDetail object, and no method here uses its contents.
     */
    @SerializedName("service_details")
    private ServiceDetail serviceDetails;

    @SerializedName("start_location_code")
    private int start_location_code;

    @SerializedName("start_location_name")
    private String start_location_name;

    @SerializedName("status")
    private String status;

    /**
     * Null when the key is absent, and it may be empty when present. The getter returns the stored
     * list itself rather than a copy.
     */
    @SerializedName("transaction")
    private ArrayList<MetroTxn> transaction;

    @SerializedName("transit_pnr")
    private String transitPnr;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Unlike createdAt and updatedAt, this keeps its snake_case name, which the accessors
     * getValid_till and setValid_till follow; its key is "valid_till", as in InitiateTicketObj.
     */
    @SerializedName("valid_till")
    private String valid_till;

    public double getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getEnd_location_code() {
        return end_location_code;
    }

    public String getEnd_location_name() {
        return end_location_name;
    }

    public MetroFareObj getFare() {
        return fare;
    }

    public int getJourneyLegIndex() {
        return journeyLegIndex;
    }

    public int getPassenger_count() {
        return passenger_count;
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

    public ServiceDetail getServiceDetails() {
        return serviceDetails;
    }

    public int getStart_location_code() {
        return start_location_code;
    }

    public String getStart_location_name() {
        return start_location_name;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<MetroTxn> getTransaction() {
        return transaction;
    }

    public String getTransitPnr() {
        return transitPnr;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getValid_till() {
        return valid_till;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnd_location_code(int end_location_code) {
        this.end_location_code = end_location_code;
    }

    public void setEnd_location_name(String end_location_name) {
        this.end_location_name = end_location_name;
    }

    public void setFare(MetroFareObj fare) {
        this.fare = fare;
    }

    public void setJourneyLegIndex(int journeyLegIndex) {
        this.journeyLegIndex = journeyLegIndex;
    }

    public void setPassenger_count(int passenger_count) {
        this.passenger_count = passenger_count;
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

    public void setServiceDetails(ServiceDetail serviceDetails) {
        this.serviceDetails = serviceDetails;
    }

    public void setStart_location_code(int start_location_code) {
        this.start_location_code = start_location_code;
    }

    public void setStart_location_name(String start_location_name) {
        this.start_location_name = start_location_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction(ArrayList<MetroTxn> transaction) {
        this.transaction = transaction;
    }

    public void setTransitPnr(String transitPnr) {
        this.transitPnr = transitPnr;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValid_till(String valid_till) {
        this.valid_till = valid_till;
    }
}
