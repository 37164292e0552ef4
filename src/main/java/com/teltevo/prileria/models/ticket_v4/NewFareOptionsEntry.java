/*
 * Holds one fare option: basic fare, toll, total fare, discount percentage, the amount the user
 * pays, and the stop range it covers.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewFareOptionsEntry  implements Serializable{

    /**
     * Every field is a boxed Float or Integer, so a key absent from the JSON reads as null.
     * Unboxing such a value into a float or int throws a NullPointerException.
     */
    @SerializedName("basic_fare")
    private Float basic_fare;
    @SerializedName("toll")
    private Float toll;
    /**
     * No field here is computed from another. Total, discount and payable amount are each taken as
     * sent.
     */
    @SerializedName("total_fare")
    private Float total_fare;
    @SerializedName("discount_percentage")
    private Float discount_percentage;
    /**
     * A Float keeps about seven significant digits, so an amount such as 12.1 is stored as the
     * nearest float value, not exactly.
     */
    @SerializedName("amount_payable_by_user")
    private Float amount_payable_by_user;
    @SerializedName("start_stop_index")
    private Integer start_stop_index;
    @SerializedName("end_stop_index")
    private Integer end_stop_index;

    public Float getBasic_fare() {
        return basic_fare;
    }

    public void setBasic_fare(Float basic_fare) {
        this.basic_fare = basic_fare;
    }

    public Float getToll() {
        return toll;
    }

    public void setToll(Float toll) {
        this.toll = toll;
    }

    public Float getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(Float total_fare) {
        this.total_fare = total_fare;
    }

    public Float getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(Float discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public Float getAmount_payable_by_user() {
        return amount_payable_by_user;
    }

    public void setAmount_payable_by_user(Float amount_payable_by_user) {
        this.amount_payable_by_user = amount_payable_by_user;
    }

    public Integer getStart_stop_index() {
        return start_stop_index;
    }

    public void setStart_stop_index(Integer start_stop_index) {
        this.start_stop_index = start_stop_index;
    }

    public Integer getEnd_stop_index() {
        return end_stop_index;
    }

    public void setEnd_stop_index(Integer end_stop_index) {
        this.end_stop_index = end_stop_index;
    }
}
