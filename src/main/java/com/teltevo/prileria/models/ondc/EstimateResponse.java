/*
 * Models the JSON reply to an estimate call for Gson: an envelope of message and description plus
 * a Data payload. Data combines a Quantity, holding minimum and maximum ticket counts, with a Fare
 * that breaks down the charges and carries a transaction id. Only the envelope's message and
 * description can change after construction; the nested classes are immutable. No field carries
 * @Expose, so these models rely on Gson including fields without that annotation.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EstimateResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    /**
     * data has no setter and comes only from the constructor or from Gson.
     */
    @SerializedName("data")
    private Data data;

    /**
     * Fields start null; data stays null when the JSON has no "data" key, so callers of getData()
     * must check for null.
     */
    public EstimateResponse() {

    }

    public EstimateResponse(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public EstimateResponse.Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Both fields are final, and there is no no-arg constructor, so Gson fills this object without
     * calling the constructor.
     */
    public static class Data implements Serializable {

        @SerializedName("quantity")
        private final Quantity quantity;
        @SerializedName("fare")
        private final EstimateResponse.Fare fare;

        public Data(Quantity quantity, EstimateResponse.Fare fare) {
            this.quantity = quantity;
            this.fare = fare;
        }

        public EstimateResponse.Fare getFare() {
            return fare;
        }

        public Quantity getQuantity() {
            return quantity;
        }

        @Override
        public String toString() {
            return "Data{" +
                    ", quantity='" + quantity + '\'' +
                    ", fare=" + fare +
                    '}';
        }
    }

    /**
     * Every charge is kept as the raw String from the JSON rather than as a number, so a caller
     * must parse it, for example Double.parseDouble(getAmount()), before doing arithmetic. A null
     * value throws NullPointerException there, and a non-numeric value throws
     * NumberFormatException.
     */
    public static class Fare implements Serializable {

        @SerializedName("transaction_id")
        private final String transaction_id;
        @SerializedName("basic")
        private final String basic;
        @SerializedName("toll")
        private final String toll;
        @SerializedName("convenience_charge")
        private final String convenience_charge;
        @SerializedName("convenience_charge_tax")
        private final String convenience_charge_tax;
        @SerializedName("discount")
        private final String discount;
        @SerializedName("amount")
        private final String amount;
        @SerializedName("coupon")
        private final String coupon;

        public Fare(String transaction_id,
                    String basic,
                    String toll,
                    String convenience_charge,
                    String convenience_charge_tax,
                    String discount,
                    String amount,
                    String coupon) {
            this.transaction_id = transaction_id;
            this.basic = basic;
            this.toll = toll;
            this.convenience_charge = convenience_charge;
            this.convenience_charge_tax = convenience_charge_tax;
            this.discount = discount;
            this.amount = amount;
            this.coupon = coupon;
        }

        public String getAmount() {
            return amount;
        }

        public String getBasic() {
            return basic;
        }

        public String getConvenience_charge() {
            return convenience_charge;
        }

        public String getConvenience_charge_tax() {
            return convenience_charge_tax;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getDiscount() {
            return discount;
        }

        public String getToll() {
            return toll;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        @Override
        public String toString() {
            return "Fare{" +
                    "transaction_id='" + transaction_id + '\'' +
                    ", basic='" + basic + '\'' +
                    ", toll='" + toll + '\'' +
                    ", convenience_charge='" + convenience_charge + '\'' +
                    ", convenience_charge_tax='" + convenience_charge_tax + '\'' +
                    ", discount='" + discount + '\'' +
                    ", amount='" + amount + '\'' +
                    ", coupon='" + coupon + '\'' +
                    '}';
        }
    }

    /**
     * Both counts are primitive ints, so a missing key reads as 0; for example,
     * {"maximum_ticket_count": 4} gives minimum 0 and maximum 4. Nothing checks that the minimum
     * is at most the maximum.
     */
    public static class Quantity implements Serializable {
        @SerializedName("minimum_ticket_count")
        private final int minimum_ticket_count;
        @SerializedName("maximum_ticket_count")
        private final int maximum_ticket_count;

        public Quantity(int minimum_ticket_count, int maximum_ticket_count) {
            this.minimum_ticket_count = minimum_ticket_count;
            this.maximum_ticket_count = maximum_ticket_count;
        }

        public int getMaximum_ticket_count() {
            return maximum_ticket_count;
        }

        public int getMinimum_ticket_count() {
            return minimum_ticket_count;
        }

        @Override
        public String toString() {
            return "Quantity{" +
                    "minimum_ticket_count=" + minimum_ticket_count +
                    ", maximum_ticket_count=" + maximum_ticket_count +
                    '}';
        }
    }
}
