/*
 * Room entity for the Tickets table, one row per booking, and also Serializable so a whole ticket
 * can travel as one Java-serialized object. Every column has a plain getter and setter pair with
 * no checks. Column names match the field names except for the three stop indexes, whose fields
 * end in _idx while their columns end in _index. UserTickets inherits all of these fields and only
 * adds isAc and setAc over the AC flag.
 */
package com.teltevo.prileria.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "Tickets")
public class Tickets implements Serializable {

    /**
     * booking_id is the primary key and must not be null. A second row with the same booking_id is
     * a primary-key conflict, resolved by the conflict strategy of the DAO that inserts it.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "booking_id")
    private String booking_id;

    @ColumnInfo(name = "message")
    private String message;

    @ColumnInfo(name = "bus_number")
    private String bus_number;

    @ColumnInfo(name = "ticket_id")
    private String ticket_id;

    /**
     * fare, total_fare, fare_per_ticket and amount_payable_by_user are floats, so amounts are held
     * approximately in binary. A value such as 10.1 is not stored exactly, and adding several of
     * them can drift by a small fraction.
     */
    @ColumnInfo(name = "fare")
    private float fare;

    @ColumnInfo(name = "bus_route_long_name")
    private String bus_route_long_name;

    @ColumnInfo(name = "bus_agency")
    private String bus_agency;

    /**
     * booking_time and validity are raw strings; nothing here parses or checks their format.
     */
    @ColumnInfo(name = "booking_time")
    private String booking_time;

    @ColumnInfo(name = "validity")
    private String validity;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "total_fare")
    private float total_fare;

    /**
     * As a primitive int, ticket_count maps to a NOT NULL column and reads as 0 when it was never
     * set.
     */
    @ColumnInfo(name = "ticket_count")
    private int ticket_count;

    @ColumnInfo(name = "fare_per_ticket")
    private float fare_per_ticket;

    /**
     * The field is validity_stop_idx but the column is validity_stop_index. Renaming the field
     * keeps the column, while editing the name here changes the table's schema.
     */
    @ColumnInfo(name = "validity_stop_index")
    private int validity_stop_idx;

    /**
     * transaction_type is an int while transaction_status is a String, so type compares with ==
     * and status needs equals.
     */
    @ColumnInfo(name = "transaction_type")
    private int transaction_type;

    @ColumnInfo(name = "transaction_status")
    private String transaction_status;

    @ColumnInfo(name = "category")
    private String category;

    @ColumnInfo(name = "ticket_start_stop_name")
    private String ticket_start_stop_name;

    /**
     * Same field-to-column split as validity_stop_idx: the field ends in _idx, the column is
     * ticket_start_stop_index.
     */
    @ColumnInfo(name = "ticket_start_stop_index")
    private int ticket_start_stop_idx;

    @ColumnInfo(name = "ticket_end_stop_name")
    private String ticket_end_stop_name;

    /**
     * Again the column, ticket_end_stop_index, differs from the field name.
     */
    @ColumnInfo(name = "ticket_end_stop_index")
    private int ticket_end_stop_idx;

    @ColumnInfo(name = "amount_payable_by_user")
    private float amount_payable_by_user;

    /**
     * A primitive boolean, so the column is NOT NULL and defaults to false. Its getter is named
     * is_ac() rather than getIs_ac().
     */
    @ColumnInfo(name = "is_ac")
    private boolean is_ac;

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public float getFare() {
        return fare;
    }

    public void setFare(float fare) {
        this.fare = fare;
    }

    public String getBus_route_long_name() {
        return bus_route_long_name;
    }

    public void setBus_route_long_name(String bus_route_long_name) {
        this.bus_route_long_name = bus_route_long_name;
    }

    public String getBus_agency() {
        return bus_agency;
    }

    public void setBus_agency(String bus_agency) {
        this.bus_agency = bus_agency;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setValidity_stop_idx(int validity_stop_idx) {
        this.validity_stop_idx = validity_stop_idx;
    }

    public int getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(int transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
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

    public boolean is_ac() {
        return is_ac;
    }

    public void setIs_ac(boolean is_ac) {
        this.is_ac = is_ac;
    }
}
