/*
 * Ticket model filled either by Gson from a reply or by its 23-argument constructor. It holds the
 * bus and route, ids, booking time and validity, the stop range, the amounts and an AC flag. Some
 * values, such as fare, ticket_id and the transaction fields, are fixed once set. The amounts,
 * count, category, stop range, booking id and AC flag have setters, so a caller can adjust a
 * ticket after parsing. It is Serializable, and every field is a String or a primitive.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// keys as the Tickets table's columns (db.TicketDao_Impl)
public class Ticket implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * renaming a field changes it, and bytes written with the earlier shape then fail to read with
     * InvalidClassException.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("bus_number")
    private String bus_number;
    @SerializedName("ticket_id")
    private String ticket_id;
    @SerializedName("booking_id")
    private String booking_id;
    /**
     * fare is separate from fare_per_ticket and total_fare and has no setter, so it keeps its
     * parsed or constructed value.
     */
    @SerializedName("fare")
    private float fare;
    @SerializedName("bus_route_long_name")
    private String bus_route_long_name;
    @SerializedName("bus_agency")
    private String bus_agency;
    @SerializedName("booking_time")
    private String booking_time;
    @SerializedName("validity")
    private String validity;
    @SerializedName("description")
    private String description;
    @SerializedName("total_fare")
    private float total_fare;
    /**
     * Nothing ties ticket_count, fare_per_ticket and total_fare together: a count of 3 at 10.0
     * each with a total of 25.0 is stored as given.
     */
    @SerializedName("ticket_count")
    private int ticket_count;
    @SerializedName("fare_per_ticket")
    private float fare_per_ticket;
    /**
     * The Java name ends in idx while the JSON key ends in index. The key comes from the
     * annotation, so renaming the field leaves parsing unchanged, but editing the annotation
     * changes it; the same holds for the stop indices and ac below.
     */
    @SerializedName("validity_stop_index")
    private int validity_stop_idx;
    /**
     * transaction_type is an int, so a missing key reads as 0, while transaction_status is a
     * String and reads null.
     */
    @SerializedName("transaction_type")
    private int transaction_type;
    @SerializedName("transaction_status")
    private String transaction_status;
    @SerializedName("category")
    private String category;
    @SerializedName("ticket_start_stop_name")
    private String ticket_start_stop_name;
    @SerializedName("ticket_start_stop_index")
    private int ticket_start_stop_idx;
    @SerializedName("ticket_end_stop_name")
    private String ticket_end_stop_name;
    @SerializedName("ticket_end_stop_index")
    private int ticket_end_stop_idx;
    @SerializedName("amount_payable_by_user")
    private float amount_payable_by_user;
    /**
     * Read from the key is_ac; a missing key reads as false.
     */
    @SerializedName("is_ac")
    private boolean ac;

    /**
     * Arguments are positional in field order. Neighbouring ones share types, such as total_fare
     * and fare_per_ticket around the int ticket_count, or the start and end stop pairs, so a swap
     * compiles silently.
     */
    public Ticket(String message, String bus_number, String ticket_id, String booking_id, float fare, String bus_route_long_name, String bus_agency, String booking_time, String validity, String description, float total_fare, int ticket_count, float fare_per_ticket, int validity_stop_idx, int transaction_type, String transaction_status, String category, String ticket_start_stop_name, int ticket_start_stop_idx, String ticket_end_stop_name, int ticket_end_stop_idx, float amount_payable_by_user, boolean ac) {
        this.message = message;
        this.bus_number = bus_number;
        this.ticket_id = ticket_id;
        this.booking_id = booking_id;
        this.fare = fare;
        this.bus_route_long_name = bus_route_long_name;
        this.bus_agency = bus_agency;
        this.booking_time = booking_time;
        this.validity = validity;
        this.description = description;
        this.total_fare = total_fare;
        this.ticket_count = ticket_count;
        this.fare_per_ticket = fare_per_ticket;
        this.validity_stop_idx = validity_stop_idx;
        this.transaction_type = transaction_type;
        this.transaction_status = transaction_status;
        this.category = category;
        this.ticket_start_stop_name = ticket_start_stop_name;
        this.ticket_start_stop_idx = ticket_start_stop_idx;
        this.ticket_end_stop_name = ticket_end_stop_name;
        this.ticket_end_stop_idx = ticket_end_stop_idx;
        this.amount_payable_by_user = amount_payable_by_user;
        this.ac = ac;
    }

    public String getMessage() {
        return message;
    }

    public String getBus_number() {
        return bus_number;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    /**
     * The booking id has a setter, while ticket_id and bus_number stay fixed after construction.
     */
    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getBus_route_long_name() {
        return bus_route_long_name;
    }

    public String getBus_agency() {
        return bus_agency;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public String getValidity() {
        return validity;
    }

    public String getDescription() {
        return description;
    }

    public float getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(float total_fare) {
        this.total_fare = total_fare;
    }

    public int getTicket_count() {
        return ticket_count;
    }

    /**
     * Changing the count does not touch total_fare or fare_per_ticket; set those too if they must
     * agree.
     */
    public void setTicket_count(int ticket_count) {
        this.ticket_count = ticket_count;
    }

    public float getFare_per_ticket() {
        return fare_per_ticket;
    }

    public void setFare_per_ticket(float fare_per_ticket) {
        this.fare_per_ticket = fare_per_ticket;
    }

    public int getValidity_stop_idx() {
        return validity_stop_idx;
    }

    public int getTransaction_type() {
        return transaction_type;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTicket_start_stop_name() {
        return ticket_start_stop_name;
    }

    public void setTicket_start_stop_name(String ticket_start_stop_name) {
        this.ticket_start_stop_name = ticket_start_stop_name;
    }

    public int getTicket_start_stop_idx() {
        return ticket_start_stop_idx;
    }

    /**
     * Start and end stops are set one value at a time, so a name and its index can fall out of
     * step, and nothing checks that start comes before end.
     */
    public void setTicket_start_stop_idx(int ticket_start_stop_idx) {
        this.ticket_start_stop_idx = ticket_start_stop_idx;
    }

    public String getTicket_end_stop_name() {
        return ticket_end_stop_name;
    }

    public void setTicket_end_stop_name(String ticket_end_stop_name) {
        this.ticket_end_stop_name = ticket_end_stop_name;
    }

    public int getTicket_end_stop_idx() {
        return ticket_end_stop_idx;
    }

    public void setTicket_end_stop_idx(int ticket_end_stop_idx) {
        this.ticket_end_stop_idx = ticket_end_stop_idx;
    }

    public float getAmount_payable_by_user() {
        return amount_payable_by_user;
    }

    public void setAmount_payable_by_user(float amount_payable_by_user) {
        this.amount_payable_by_user = amount_payable_by_user;
    }

    /**
     * This boolean getter follows the is prefix and returns the value parsed from is_ac.
     */
    public boolean isAc() {
        return ac;
    }

    public void setAc(boolean ac) {
        this.ac = ac;
    }

    @Override
    public String toString() {
        return "Ticket{" +
                "message=" + message +
                ", bus_number=" + bus_number +
                ", ticket_id=" + ticket_id +
                ", booking_id=" + booking_id +
                ", fare=" + fare +
                ", bus_route_long_name=" + bus_route_long_name +
                ", bus_agency=" + bus_agency +
                ", booking_time=" + booking_time +
                ", validity=" + validity +
                ", description=" + description +
                ", total_fare=" + total_fare +
                ", ticket_count=" + ticket_count +
                ", fare_per_ticket=" + fare_per_ticket +
                ", validity_stop_idx=" + validity_stop_idx +
                ", transaction_type=" + transaction_type +
                ", transaction_status=" + transaction_status +
                ", category=" + category +
                ", ticket_start_stop_name=" + ticket_start_stop_name +
                ", ticket_start_stop_idx=" + ticket_start_stop_idx +
                ", ticket_end_stop_name=" + ticket_end_stop_name +
                ", ticket_end_stop_idx=" + ticket_end_stop_idx +
                ", amount_payable_by_user=" + amount_payable_by_user +
                ", ac=" + ac +
                "}";
    }
}
