/*
 * Fare reply holding a bus number and agency, start and end stop names with their indices, and
 * three amounts, all filled by Gson from the keys in @SerializedName. The stop values and the
 * agency are read-only, while bus_number and the three amounts have setters. It is Serializable,
 * and all its fields are Strings or primitives.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FareDiscovery implements Serializable {
    @SerializedName("bus_number")
    private String bus_number;
    @SerializedName("bus_agency")
    private String bus_agency;
    @SerializedName("start_stop_name")
    private String start_stop_name;
    /**
     * Both stop indices are primitive ints, so a missing key reads as 0 and cannot be told apart
     * from a sent 0.
     */
    @SerializedName("start_stop_index")
    private int start_stop_index;
    @SerializedName("end_stop_name")
    private String end_stop_name;
    @SerializedName("end_stop_index")
    private int end_stop_index;
    @SerializedName("total_fare")
    private float total_fare;
    @SerializedName("fare_per_ticket")
    private float fare_per_ticket;
    @SerializedName("amount_payable_by_user")
    private float amount_payable_by_user;

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public String getBus_agency() {
        return bus_agency;
    }

    public String getStart_stop_name() {
        return start_stop_name;
    }

    public int getStart_stop_index() {
        return start_stop_index;
    }

    public String getEnd_stop_name() {
        return end_stop_name;
    }

    public int getEnd_stop_index() {
        return end_stop_index;
    }

    public float getTotal_fare() {
        return total_fare;
    }

    /**
     * The three amount setters are independent and nothing recomputes the others, so after
     * setFare_per_ticket(10f), total_fare keeps whatever it held before.
     */
    public void setTotal_fare(float total_fare) {
        this.total_fare = total_fare;
    }

    public float getFare_per_ticket() {
        return fare_per_ticket;
    }

    public void setFare_per_ticket(float fare_per_ticket) {
        this.fare_per_ticket = fare_per_ticket;
    }

    public float getAmount_payable_by_user() {
        return amount_payable_by_user;
    }

    public void setAmount_payable_by_user(float amount_payable_by_user) {
        this.amount_payable_by_user = amount_payable_by_user;
    }

    @Override
    public String toString() {
        return "FareDiscovery{" +
                "bus_number=" + bus_number +
                ", bus_agency=" + bus_agency +
                ", start_stop_name=" + start_stop_name +
                ", start_stop_index=" + start_stop_index +
                ", end_stop_name=" + end_stop_name +
                ", end_stop_index=" + end_stop_index +
                ", total_fare=" + total_fare +
                ", fare_per_ticket=" + fare_per_ticket +
                ", amount_payable_by_user=" + amount_payable_by_user +
                "}";
    }
}
