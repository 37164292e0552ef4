/*
 * Models a ticket record that Gson reads from JSON, covering start and end stops, the transit
 * option, the fare, status fields, payment transactions and service details. InitiateResponse
 * carries one as its data, and the fare reuses InitiateResponse.Fare. Keys map through
 * @SerializedName alone, without @Expose. Apart from ticketType, values are only set at
 * construction or by Gson; ticketType has the one setter and is the one field the full constructor
 * does not take.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Ticket implements Serializable {

    /**
     * Location codes and names are separate plain strings; nothing here checks that a code matches
     * its name.
     */
    @SerializedName("start_location_code")
    private String start_location_code;
    @SerializedName("start_location_name")
    private String start_location_name;
    /**
     * Latitude is kept as float. Between 8 and 16 the float step is 2^-20, about 0.00000095, so a
     * value like 12.97 is held only to roughly that resolution.
     */
    @SerializedName("start_location_lat")
    private float start_location_lat;
    @SerializedName("end_location_code")
    private String end_location_code;
    @SerializedName("end_location_name")
    private String end_location_name;
    @SerializedName("end_location_lat")
    private float end_location_lat;
    /**
     * transaction_id is a single id string, while the transaction field below holds the list of
     * Transaction records.
     */
    @SerializedName("transaction_id")
    private String transaction_id;
    @SerializedName("transit_option")
    private TransitOption transit_option;
    @SerializedName("pnr")
    private String pnr;
    @SerializedName("fare")
    private InitiateResponse.Fare fare;
    /**
     * The timestamps and valid_till stay as raw strings; nothing here parses or compares them.
     */
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("updated_at")
    private String updated_at;
    @SerializedName("status")
    private String status;
    /**
     * payment_status is stored separately from status, and this class does not keep the two
     * consistent.
     */
    @SerializedName("payment_status")
    private String payment_status;
    @SerializedName("transit_pnr")
    private String transit_pnr;
    /**
     * Null when the transaction key is absent and an empty list when it is [], so callers must
     * handle both before iterating.
     */
    @SerializedName("transaction")
    private ArrayList<Transaction> transaction;
    /**
     * Primitive int, so a missing passenger_count reads as 0.
     */
    @SerializedName("passenger_count")
    private int passenger_count;
    @SerializedName("vehicle_number")
    private String vehicle_number;
    @SerializedName("ticket_type")
    private TicketType ticketType;
    @SerializedName("valid_till")
    private String valid_till;
    @SerializedName("amount")
    private float amount;
    @SerializedName("service_details")
    private ServiceDetails service_details;

    /**
     * Used by Gson before it assigns fields; object references start null and numbers start at 0.
     */
    public Ticket() {
    }

    /**
     * Argument order differs from field order: transaction comes right after transit_option and
     * before pnr, so positional callers must follow this signature. ticketType is not a parameter
     * and stays null until setTicketType is called or Gson fills it.
     */
    public Ticket(String start_location_code, String start_location_name, float start_location_lat, String end_location_code, String end_location_name, float end_location_lat, String transaction_id, TransitOption transit_option, ArrayList<Transaction> transaction, String pnr, InitiateResponse.Fare fare, String created_at, String updated_at, String status, String payment_status, String transit_pnr, int passenger_count, String vehicle_number, String valid_till, float amount, ServiceDetails service_details) {
        this.start_location_code = start_location_code;
        this.start_location_name = start_location_name;
        this.start_location_lat = start_location_lat;
        this.end_location_code = end_location_code;
        this.end_location_name = end_location_name;
        this.end_location_lat = end_location_lat;
        this.transaction_id = transaction_id;
        this.transit_option = transit_option;
        this.transaction = transaction;
        this.pnr = pnr;
        this.fare = fare;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.status = status;
        this.payment_status = payment_status;
        this.transit_pnr = transit_pnr;
        this.passenger_count = passenger_count;
        this.vehicle_number = vehicle_number;
        this.valid_till = valid_till;
        this.amount = amount;
        this.service_details = service_details;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEnd_location_code() {
        return end_location_code;
    }

    public float getEnd_location_lat() {
        return end_location_lat;
    }

    public String getEnd_location_name() {
        return end_location_name;
    }

    public InitiateResponse.Fare getFare() {
        return fare;
    }

    public int getPassenger_count() {
        return passenger_count;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getPnr() {
        return pnr;
    }

    public ServiceDetails getService_details() {
        return service_details;
    }

    public String getStart_location_code() {
        return start_location_code;
    }

    public float getStart_location_lat() {
        return start_location_lat;
    }

    public String getStart_location_name() {
        return start_location_name;
    }

    public String getStatus() {
        return status;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this Ticket.
     */
    public ArrayList<Transaction> getTransaction() {
        return transaction;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public TransitOption getTransit_option() {
        return transit_option;
    }

    public String getTransit_pnr() {
        return transit_pnr;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getValid_till() {
        return valid_till;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    /**
     * The only setter in this class; it lets ticketType be attached after a Ticket is built with
     * the full constructor.
     */
    public void setTicketType(TicketType ticketType) {
        this.ticketType = ticketType;
    }

    @Override
    public String toString() {
        return "Ticket{" +
                "start_location_code='" + start_location_code + '\'' +
                ", start_location_name='" + start_location_name + '\'' +
                ", start_location_lat=" + start_location_lat +
                ", end_location_code='" + end_location_code + '\'' +
                ", end_location_name='" + end_location_name + '\'' +
                ", end_location_lat=" + end_location_lat +
                ", transaction_id='" + transaction_id + '\'' +
                ", transit_option=" + transit_option +
                ", pnr='" + pnr + '\'' +
                ", fare=" + fare +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", status='" + status + '\'' +
                ", payment_status='" + payment_status + '\'' +
                ", transit_pnr='" + transit_pnr + '\'' +
                ", transaction=" + transaction +
                ", passenger_count=" + passenger_count +
                ", vehicle_number='" + vehicle_number + '\'' +
                ", valid_till='" + valid_till + '\'' +
                ", amount=" + amount +
                ", service_details=" + service_details +
                '}';
    }

}
