/*
 * Gson model of a pass fare split into integer parts: base, add-on and its tax, convenience charge
 * and its tax, toll, franchisee service charge, cancellation charge, coupon and discount, quantity
 * and a total amount. The class only stores these values. It computes no total and checks no
 * relation between amount and the other parts, so any sum or cross-check is left to the caller,
 * and amount is used as the server sent it. Getters and setters are plain field access with no
 * validation, so negative or zero values pass through unchanged.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassFare  implements Serializable {

    /**
     * Every money field here is an int. A JSON value with a fractional part, such as 12.5, makes
     * Gson throw rather than round.
     */
    @SerializedName("add_on")
    private int addOn;

    @SerializedName("add_on_tax")
    private int addOnTax;

    @SerializedName("amount")
    private int amount;

    @SerializedName("basic")
    private int basic;

    @SerializedName("cancellation_chg")
    private int cancellationChg;

    @SerializedName("convenience_charge")
    private int convenienceCharge;

    @SerializedName("convenience_charge_tax")
    private int convenienceChargeTax;

    /**
     * The only String field in the fare. It is null when the key is absent or null in the JSON.
     */
    @SerializedName("coupon")
    private String coupon;

    /**
     * Stored separately from discount. Nothing here adds the two together or subtracts either of
     * them from amount.
     */
    @SerializedName("coupon_discount")
    private int couponDiscount;

    @SerializedName("discount")
    private int discount;

    @SerializedName("franchisee_service_charge")
    private int franchiseeServiceCharge;

    /**
     * Zero both when the JSON sends 0 and when the key is missing, so callers cannot tell the two
     * apart.
     */
    @SerializedName("quantity")
    private int quantity;

    @SerializedName("toll")
    private int toll;

    // Getters
    public int getAddOn() {
        return addOn;
    }

    public int getAddOnTax() {
        return addOnTax;
    }

    /**
     * Returns the stored amount as it is. It is not derived from basic plus charges, so if those
     * parts change through setters, amount does not follow.
     */
    public int getAmount() {
        return amount;
    }

    public int getBasic() {
        return basic;
    }

    public int getCancellationChg() {
        return cancellationChg;
    }

    public int getConvenienceCharge() {
        return convenienceCharge;
    }

    public int getConvenienceChargeTax() {
        return convenienceChargeTax;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getCouponDiscount() {
        return couponDiscount;
    }

    public int getDiscount() {
        return discount;
    }

    public int getFranchiseeServiceCharge() {
        return franchiseeServiceCharge;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getToll() {
        return toll;
    }

    // Setters
    public void setAddOn(int addOn) {
        this.addOn = addOn;
    }

    public void setAddOnTax(int addOnTax) {
        this.addOnTax = addOnTax;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBasic(int basic) {
        this.basic = basic;
    }

    public void setCancellationChg(int cancellationChg) {
        this.cancellationChg = cancellationChg;
    }

    public void setConvenienceCharge(int convenienceCharge) {
        this.convenienceCharge = convenienceCharge;
    }

    public void setConvenienceChargeTax(int convenienceChargeTax) {
        this.convenienceChargeTax = convenienceChargeTax;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponDiscount(int couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFranchiseeServiceCharge(int franchiseeServiceCharge) {
        this.franchiseeServiceCharge = franchiseeServiceCharge;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setToll(int toll) {
        this.toll = toll;
    }
}
