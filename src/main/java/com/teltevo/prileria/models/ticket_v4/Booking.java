/*
 * Describes one ticket booking delivered in JSON and decoded by Gson through the @SerializedName
 * keys: identifiers, the nested ticket, bus and transaction list, onboarding coordinates, route
 * and agency text, stop names and indexes for both the user's trip and the ticket, and the fare
 * amounts. It is a passive carrier with a getter and a setter per field and no logic linking them,
 * so no setter keeps related fields, such as the fare amounts, consistent with each other. Java
 * serialization of a Booking succeeds only when the nested Transaction, BookingTicket and
 * BusDetails values are serializable too.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Booking implements Serializable{

    /**
     * The JSON key is camelCase here, while most keys in this class are snake_case; both
     * setBooking and setBookingId write this field.
     */
    @SerializedName("bookingId")
    private String bookingId;

    /**
     * This is the stored reference to the decoded list and is null when the key is missing, so
     * check it before iterating.
     */
    @SerializedName("transaction")
    private ArrayList<Transaction> transaction;

    @SerializedName("ticket")
    private BookingTicket ticket;

    /**
     * Typed as Object, so Gson picks the runtime type from the JSON value: a string stays a
     * String, a number becomes a Double, an object becomes a map and an array becomes a list.
     * Callers must test the type before casting.
     */
    @SerializedName("location_timestamp")
    private Object location_timestamp;

    /**
     * When both coordinate keys are absent they read 0 and 0, which cannot be told apart from a
     * real point at latitude 0, longitude 0.
     */
    @SerializedName("onboarding_lat")
    private float onboarding_lat;

    @SerializedName("onboarding_lon")
    private float onboarding_lon;

    /**
     * route, busRegistrationNumber and agency are free text carried as given, and none is checked
     * against the nested bus object.
     */
    @SerializedName("route")
    private String route;

    @SerializedName("busRegistrationNumber")
    private String busRegistrationNumber;

    @SerializedName("agency")
    private String agency;

    /**
     * Kept as the raw string from the payload, and no date parsing happens here.
     */
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * An open string, and this class defines no set of allowed values for it.
     */
    @SerializedName("validate_mode")
    private String validate_mode;

    /**
     * Like the other amounts this is a float, so a value such as 0.1 is held only approximately,
     * and summing many of them can drift in the last digits.
     */
    @SerializedName("actual_amount_settled_to_vendor")
    private float actual_amount_settled_to_vendor;

    /**
     * The user's trip has a start index and both stop names but no end index field, while the
     * ticket side has both indexes.
     */
    @SerializedName("user_start_stop_index")
    private int user_start_stop_index;

    @SerializedName("user_start_stop_name")
    private String user_start_stop_name;

    @SerializedName("user_end_stop_name")
    private String user_end_stop_name;

    @SerializedName("ticket_start_stop_name")
    private String ticket_start_stop_name;

    @SerializedName("ticket_start_stop_index")
    private int ticket_start_stop_index;

    @SerializedName("ticket_end_stop_name")
    private String ticket_end_stop_name;

    @SerializedName("ticket_end_stop_index")
    private int ticket_end_stop_index;

    /**
     * ticket_id is a String kept apart from the nested ticket object, and nothing here ties the
     * two together.
     */
    @SerializedName("ticket_id")
    private String ticket_id;

    @SerializedName("category")
    private String category;

    /**
     * The amount fields are independent floats: nothing here derives total_fare from
     * fare_per_ticket and ticket_count or the reverse, so each value is only what the payload or a
     * setter supplied.
     */
    @SerializedName("total_fare")
    private float total_fare;

    /**
     * ticket_count and transaction_count are plain ints with no lower bound enforced, and a
     * missing key gives 0.
     */
    @SerializedName("ticket_count")
    private int ticket_count;

    @SerializedName("fare_per_ticket")
    private float fare_per_ticket;

    @SerializedName("basic_fare_per_ticket")
    private float basic_fare_per_ticket;

    @SerializedName("toll_per_ticket")
    private float toll_per_ticket;

    @SerializedName("amount_payable_by_user")
    private float amount_payable_by_user;

    /**
     * Null when the key is absent, and toString does not print it.
     */
    @SerializedName("bus")
    private BusDetails bus;

    /**
     * A raw int code taken from the payload without mapping, and an absent key reads 0.
     */
    @SerializedName("transaction_type")
    private int transaction_type;

    @SerializedName("transaction_count")
    private int transaction_count;

    /**
     * Boxed Integer, so an absent key stays null rather than 0; unboxing it, for example into an
     * int variable, throws NullPointerException when it is null.
     */
    @SerializedName("validity_stop_index")
    private Integer validity_stop_index;

    /**
     * Holds the int value of the user key, and an absent key reads 0.
     */
    @SerializedName("user")
    private int user;

    public float getActual_amount_settled_to_vendor() {
        return actual_amount_settled_to_vendor;
    }

    public String getAgency() {
        return agency;
    }

    public float getAmount_payable_by_user() {
        return amount_payable_by_user;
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

    public Object getLocation_timestamp() {
        return location_timestamp;
    }

    public float getOnboarding_lat() {
        return onboarding_lat;
    }

    public float getOnboarding_lon() {
        return onboarding_lon;
    }

    public String getRoute() {
        return route;
    }

    public BookingTicket getTicket() {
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
     * Returns the stored list itself, so edits made through it change this booking.
     */
    public ArrayList<Transaction> getTransaction() {
        return transaction;
    }

    public int getTransaction_count() {
        return transaction_count;
    }

    public int getTransaction_type() {
        return transaction_type;
    }

    public int getUser() {
        return user;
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

    public String getValidate_mode() {
        return validate_mode;
    }

    public Integer getValidity_stop_index() {
        return validity_stop_index;
    }

    public void setActual_amount_settled_to_vendor(float actual_amount_settled_to_vendor) {
        this.actual_amount_settled_to_vendor = actual_amount_settled_to_vendor;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAmount_payable_by_user(float amount_payable_by_user) {
        this.amount_payable_by_user = amount_payable_by_user;
    }

    public void setBasic_fare_per_ticket(float basic_fare_per_ticket) {
        this.basic_fare_per_ticket = basic_fare_per_ticket;
    }

    /**
     * Writes the same bookingId field as setBookingId, so the two are interchangeable.
     */
    public void setBooking(String bookingId) {
        this.bookingId = bookingId;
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

    public void setLocation_timestamp(Object location_timestamp) {
        this.location_timestamp = location_timestamp;
    }

    public void setOnboarding_lat(float onboarding_lat) {
        this.onboarding_lat = onboarding_lat;
    }

    public void setOnboarding_lon(float onboarding_lon) {
        this.onboarding_lon = onboarding_lon;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTicket(BookingTicket ticket) {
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

    public void setTransaction(ArrayList<Transaction> transaction) {
        this.transaction = transaction;
    }

    public void setTransaction_count(int transaction_count) {
        this.transaction_count = transaction_count;
    }

    public void setTransaction_type(int transaction_type) {
        this.transaction_type = transaction_type;
    }

    public void setUser(int user) {
        this.user = user;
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

    public void setValidate_mode(String validate_mode) {
        this.validate_mode = validate_mode;
    }

    public void setValidity_stop_index(Integer validity_stop_index) {
        this.validity_stop_index = validity_stop_index;
    }

    /**
     * Prints bookingId under the label booking and leaves out bus and validity_stop_index; nested
     * values print through their own toString.
     */
    @Override
    public String toString() {
        return "Booking{" +
                "booking='" + bookingId + '\'' +
                ", transaction=" + transaction +
                ", ticket=" + ticket +
                ", location_timestamp=" + location_timestamp +
                ", onboarding_lat=" + onboarding_lat +
                ", onboarding_lon=" + onboarding_lon +
                ", route='" + route + '\'' +
                ", busRegistrationNumber='" + busRegistrationNumber + '\'' +
                ", agency='" + agency + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", validate_mode='" + validate_mode + '\'' +
                ", actual_amount_settled_to_vendor=" + actual_amount_settled_to_vendor +
                ", user_start_stop_index=" + user_start_stop_index +
                ", user_start_stop_name='" + user_start_stop_name + '\'' +
                ", user_end_stop_name='" + user_end_stop_name + '\'' +
                ", ticket_start_stop_name='" + ticket_start_stop_name + '\'' +
                ", ticket_start_stop_index=" + ticket_start_stop_index +
                ", ticket_end_stop_name='" + ticket_end_stop_name + '\'' +
                ", ticket_end_stop_index=" + ticket_end_stop_index +
                ", ticket_id='" + ticket_id + '\'' +
                ", category='" + category + '\'' +
                ", total_fare=" + total_fare +
                ", ticket_count=" + ticket_count +
                ", fare_per_ticket=" + fare_per_ticket +
                ", basic_fare_per_ticket=" + basic_fare_per_ticket +
                ", toll_per_ticket=" + toll_per_ticket +
                ", amount_payable_by_user=" + amount_payable_by_user +
                ", transaction_type=" + transaction_type +
                ", transaction_count=" + transaction_count +
                ", user=" + user +
                '}';
    }
}
