/*
 * Serializable price breakdown of a metro ticket, with @SerializedName tying each camelCase field
 * to a snake_case key. It is the type of InitiateTicketObj's fare, and being Serializable lets
 * that ticket be serialized together with it. All values are only stored, so no total is computed
 * from the parts.
 */
package com.teltevo.prileria.models.metro;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroFareObj implements Serializable {

    @SerializedName("add_on")
    private double addOn;
    @SerializedName("add_on_tax")
    private double addOnTax;
    /**
     * Stored as given and not checked against the parts; for example basic 30, convenienceCharge 2
     * and discount 5 do not force amount to 27.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("basic")
    private double basic;
    /**
     * The key cancellation_chg is shortened while the field name is spelled out. Renaming the
     * field is harmless, but changing the annotation string changes which key is read.
     */
    @SerializedName("cancellation_chg")
    private double cancellationCharge;
    @SerializedName("convenience_charge")
    private double convenienceCharge;
    @SerializedName("convenience_charge_tax")
    private double convenienceChargeTax;
    /**
     * The only text field: it is null when no coupon arrives, while couponDiscount then reads 0.0.
     */
    @SerializedName("coupon")
    private String coupon;
    @SerializedName("coupon_discount")
    private double couponDiscount;
    @SerializedName("discount")
    private double discount;
    @SerializedName("franchisee_service_charge")
    private double franchiseeServiceCharge;
    @SerializedName("toll")
    private double toll;

    public double getAddOn() {
        return addOn;
    }

    public double getAddOnTax() {
        return addOnTax;
    }

    public double getAmount() {
        return amount;
    }

    public double getBasic() {
        return basic;
    }

    public double getCancellationCharge() {
        return cancellationCharge;
    }

    public double getConvenienceCharge() {
        return convenienceCharge;
    }

    public double getConvenienceChargeTax() {
        return convenienceChargeTax;
    }

    public String getCoupon() {
        return coupon;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public double getDiscount() {
        return discount;
    }

    public double getFranchiseeServiceCharge() {
        return franchiseeServiceCharge;
    }

    public double getToll() {
        return toll;
    }

    public void setAddOn(double addOn) {
        this.addOn = addOn;
    }

    public void setAddOnTax(double addOnTax) {
        this.addOnTax = addOnTax;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBasic(double basic) {
        this.basic = basic;
    }

    public void setCancellationCharge(double cancellationCharge) {
        this.cancellationCharge = cancellationCharge;
    }

    public void setConvenienceCharge(double convenienceCharge) {
        this.convenienceCharge = convenienceCharge;
    }

    public void setConvenienceChargeTax(double convenienceChargeTax) {
        this.convenienceChargeTax = convenienceChargeTax;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setFranchiseeServiceCharge(double franchiseeServiceCharge) {
        this.franchiseeServiceCharge = franchiseeServiceCharge;
    }

    public void setToll(double toll) {
        this.toll = toll;
    }
}
