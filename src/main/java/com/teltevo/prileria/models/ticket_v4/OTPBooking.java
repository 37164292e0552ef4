/*
 * Holds one booking record that Gson reads from or writes to JSON, with each field bound to its
 * key by @SerializedName, so a Java field can be renamed safely but changing a key string breaks
 * the mapping. Next to flat route, stop, fare and identifier values it nests a NewTicket, a
 * BusDetails and a list of Transaction objects. The getters and setters only read and write
 * fields, with no checks or derived values, and toString joins every field into one debug string.
 * Implementing Serializable lets it go through Java serialization, which also needs each nested
 * object it holds to be serializable.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no explicit constructor, so the implicit no-argument one runs and every field starts at
 * null, 0 or 0.0f until a setter or Gson fills it.
 */
public class OTPBooking implements Serializable {

    /**
     * bookingId is camelCase in the JSON while most keys here are snake_case, and Gson matches
     * names case-sensitively, so each key string must match the payload exactly.
     */
    @SerializedName(value = "bookingId")
    private String bookingId;

    @SerializedName(value = "ticket")
    private NewTicket ticket;

    /**
     * Gson leaves this list null, not empty, when the key is missing or is JSON null, so callers
     * that iterate it need a null check first.
     */
    @SerializedName(value = "transaction")
    private ArrayList<Transaction> transaction;

    @SerializedName(value = "bus")
    private BusDetails bus;

    /**
     * A primitive int, so a missing key reads as 0 and looks the same as an explicit 0.
     */
    @SerializedName(value = "api_version")
    private int api_version;

    @SerializedName(value = "vendor_booking_id")
    private String vendor_booking_id;

    @SerializedName(value = "route")
    private String route;

    @SerializedName(value = "busRegistrationNumber")
    private String busRegistrationNumber;

    @SerializedName(value = "agency")
    private String agency;

    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date, so its format is
     * whatever the sender used.
     */
    @SerializedName(value = "createdAt")
    private String createdAt;


    /**
     * The user start/end pair and the ticket start/end pair below are separate fields, and no code
     * here links or compares them; each int index reads as 0 when its key is absent.
     */
    @SerializedName(value = "user_start_stop_index")
    private int user_start_stop_index;

    @SerializedName(value = "user_start_stop_name")
    private String user_start_stop_name;

    @SerializedName(value = "user_end_stop_index")
    private int user_end_stop_index;

    @SerializedName(value = "user_end_stop_name")
    private String user_end_stop_name;

    @SerializedName(value = "ticket_start_stop_index")
    private int ticket_start_stop_index;

    @SerializedName(value = "ticket_start_stop_name")
    private String ticket_start_stop_name;

    @SerializedName(value = "ticket_end_stop_index")
    private int ticket_end_stop_index;

    @SerializedName(value = "ticket_end_stop_name")
    private String ticket_end_stop_name;

    /**
     * A boxed Integer, unlike the other stop indexes, so an absent or null key gives null, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName(value = "validity_stop_index")
    private Integer validity_stop_index;

    @SerializedName(value = "category")
    private String category;

    /**
     * The fare fields are independent floats and none is computed from another, so calling a
     * setter on one, for example setTicket_count(3), leaves total_fare and fare_per_ticket as they
     * were.
     */
    @SerializedName(value = "total_fare")
    private float total_fare;

    @SerializedName(value = "ticket_count")
    private int ticket_count;

    @SerializedName(value = "fare_per_ticket")
    private float fare_per_ticket;

    @SerializedName(value = "basic_fare_per_ticket")
    private float basic_fare_per_ticket;

    @SerializedName(value = "toll_per_ticket")
    private float toll_per_ticket;

    /**
     * Stored as given, with no link here to total_fare, toll_per_ticket or any discount.
     */
    @SerializedName(value = "amount_payable_by_user")
    private float amount_payable_by_user;

    @SerializedName(value = "ticket_id")
    private String ticket_id;

    /**
     * A boxed Integer, so a missing key stays null and can be told apart from 0.
     */
    @SerializedName(value = "transaction_type")
    private Integer transaction_type;

    public String getAgency() {
        return agency;
    }

    public float getAmount_payable_by_user() {
        return amount_payable_by_user;
    }

    public int getApi_version() {
        return api_version;
    }

    public float getBasic_fare_per_ticket() {
        return basic_fare_per_ticket;
    }

    public String getBookingId() {
        return bookingId;
    }

    public BusDetails getBus() {
        return bus;
    }

    public String getBusRegistrationNumber() {
        return busRegistrationNumber;
    }

    public String getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public float getFare_per_ticket() {
        return fare_per_ticket;
    }

    public String getRoute() {
        return route;
    }

    public NewTicket getTicket() {
        return ticket;
    }

    public int getTicket_count() {
        return ticket_count;
    }

    public int getTicket_end_stop_index() {
        return ticket_end_stop_index;
    }

    public String getTicket_end_stop_name() {
        return ticket_end_stop_name;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public int getTicket_start_stop_index() {
        return ticket_start_stop_index;
    }

    public String getTicket_start_stop_name() {
        return ticket_start_stop_name;
    }

    public float getToll_per_ticket() {
        return toll_per_ticket;
    }

    public float getTotal_fare() {
        return total_fare;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this booking.
     */
    public ArrayList<Transaction> getTransaction() {
        return transaction;
    }

    public Integer getTransaction_type() {
        return transaction_type;
    }

    public int getUser_end_stop_index() {
        return user_end_stop_index;
    }

    public String getUser_end_stop_name() {
        return user_end_stop_name;
    }

    public int getUser_start_stop_index() {
        return user_start_stop_index;
    }

    public String getUser_start_stop_name() {
        return user_start_stop_name;
    }

    public Integer getValidity_stop_index() {
        return validity_stop_index;
    }

    public String getVendor_booking_id() {
        return vendor_booking_id;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAmount_payable_by_user(float amount_payable_by_user) {
        this.amount_payable_by_user = amount_payable_by_user;
    }

    public void setApi_version(int api_version) {
        this.api_version = api_version;
    }

    public void setBasic_fare_per_ticket(float basic_fare_per_ticket) {
        this.basic_fare_per_ticket = basic_fare_per_ticket;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setBus(BusDetails bus) {
        this.bus = bus;
    }

    public void setBusRegistrationNumber(String busRegistrationNumber) {
        this.busRegistrationNumber = busRegistrationNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFare_per_ticket(float fare_per_ticket) {
        this.fare_per_ticket = fare_per_ticket;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTicket(NewTicket ticket) {
        this.ticket = ticket;
    }

    public void setTicket_count(int ticket_count) {
        this.ticket_count = ticket_count;
    }

    public void setTicket_end_stop_index(int ticket_end_stop_index) {
        this.ticket_end_stop_index = ticket_end_stop_index;
    }

    public void setTicket_end_stop_name(String ticket_end_stop_name) {
        this.ticket_end_stop_name = ticket_end_stop_name;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTicket_start_stop_index(int ticket_start_stop_index) {
        this.ticket_start_stop_index = ticket_start_stop_index;
    }

    public void setTicket_start_stop_name(String ticket_start_stop_name) {
        this.ticket_start_stop_name = ticket_start_stop_name;
    }

    public void setToll_per_ticket(float toll_per_ticket) {
        this.toll_per_ticket = toll_per_ticket;
    }

    public void setTotal_fare(float total_fare) {
        this.total_fare = total_fare;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getTransaction.
     */
    public void setTransaction(ArrayList<Transaction> transaction) {
        this.transaction = transaction;
    }

    public void setTransaction_type(Integer transaction_type) {
        this.transaction_type = transaction_type;
    }

    public void setUser_end_stop_index(int user_end_stop_index) {
        this.user_end_stop_index = user_end_stop_index;
    }

    public void setUser_end_stop_name(String user_end_stop_name) {
        this.user_end_stop_name = user_end_stop_name;
    }

    public void setUser_start_stop_index(int user_start_stop_index) {
        this.user_start_stop_index = user_start_stop_index;
    }

    public void setUser_start_stop_name(String user_start_stop_name) {
        this.user_start_stop_name = user_start_stop_name;
    }

    public void setValidity_stop_index(Integer validity_stop_index) {
        this.validity_stop_index = validity_stop_index;
    }

    public void setVendor_booking_id(String vendor_booking_id) {
        this.vendor_booking_id = vendor_booking_id;
    }

    @Override
    public String toString() {
        // Uses string concatenation, so a null field prints as the text null, for example
        // bookingId='null'. Nested ticket, bus and transaction values print through their own
        // toString, and floats print through Float.toString, so 12.5f shows as 12.5. Transaction
        // appears before ticket here, which is not the order the fields are declared in.
        return "OTPBooking{" +
                "bookingId='" + bookingId + '\'' +
                ", transaction=" + transaction +
                ", ticket=" + ticket +
                ", bus=" + bus +
                ", api_version=" + api_version +
                ", vendor_booking_id='" + vendor_booking_id + '\'' +
                ", route='" + route + '\'' +
                ", busRegistrationNumber='" + busRegistrationNumber + '\'' +
                ", agency='" + agency + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", user_start_stop_index=" + user_start_stop_index +
                ", user_start_stop_name='" + user_start_stop_name + '\'' +
                ", user_end_stop_index=" + user_end_stop_index +
                ", user_end_stop_name='" + user_end_stop_name + '\'' +
                ", ticket_start_stop_index=" + ticket_start_stop_index +
                ", ticket_start_stop_name='" + ticket_start_stop_name + '\'' +
                ", ticket_end_stop_index=" + ticket_end_stop_index +
                ", ticket_end_stop_name='" + ticket_end_stop_name + '\'' +
                ", validity_stop_index=" + validity_stop_index +
                ", category='" + category + '\'' +
                ", total_fare=" + total_fare +
                ", ticket_count=" + ticket_count +
                ", fare_per_ticket=" + fare_per_ticket +
                ", basic_fare_per_ticket=" + basic_fare_per_ticket +
                ", toll_per_ticket=" + toll_per_ticket +
                ", amount_payable_by_user=" + amount_payable_by_user +
                ", ticket_id='" + ticket_id + '\'' +
                ", transaction_type=" + transaction_type +
                '}';
    }
}
