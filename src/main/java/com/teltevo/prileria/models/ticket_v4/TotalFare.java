/*
 * Carries a fare breakdown read from JSON: basic fare, toll, total fare, discount percentage and
 * amount payable, along with the start and end stop indexes. Nothing here computes one value from
 * another; each getter returns whatever Gson or a setter stored.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TotalFare implements Serializable {
    /**
     * Every field is a primitive, so any key missing from the JSON reads as 0 or 0.0 and cannot be
     * told apart from a real zero.
     */
    @SerializedName(value = "basic_fare")
    private float basic_fare;
    @SerializedName(value = "toll")
    private float toll;
    @SerializedName(value = "total_fare")
    private float total_fare;
    @SerializedName(value = "start_stop_index")
    private int start_stop_index;
    @SerializedName(value = "end_stop_index")
    private int end_stop_index;
    /**
     * Stored as sent; this class never applies it to any other amount.
     */
    @SerializedName(value = "discount_percentage")
    private float discount_percentage;
    @SerializedName(value = "amount_payable_by_user")
    private float amount_payable_by_user;

    public float getAmount_payable_by_user() {
        return amount_payable_by_user;
    }

    public float getBasic_fare() {
        return basic_fare;
    }

    public float getDiscount_percentage() {
        return discount_percentage;
    }

    public int getEnd_stop_index() {
        return end_stop_index;
    }

    public int getStart_stop_index() {
        return start_stop_index;
    }

    public float getToll() {
        return toll;
    }

    public float getTotal_fare() {
        return total_fare;
    }

    public void setAmount_payable_by_user(float amount_payable_by_user) {
        this.amount_payable_by_user = amount_payable_by_user;
    }

    public void setBasic_fare(float basic_fare) {
        this.basic_fare = basic_fare;
    }

    public void setDiscount_percentage(float discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public void setEnd_stop_index(int end_stop_index) {
        this.end_stop_index = end_stop_index;
    }

    public void setStart_stop_index(int start_stop_index) {
        this.start_stop_index = start_stop_index;
    }

    public void setToll(float toll) {
        this.toll = toll;
    }

    public void setTotal_fare(float total_fare) {
        this.total_fare = total_fare;
    }
}
