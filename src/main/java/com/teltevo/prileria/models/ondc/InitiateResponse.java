/*
 * Models a response envelope that Gson reads from JSON, along with nested value types for fares,
 * ticket types and a second ticket payload shape. The envelope pairs a message and description
 * with a data object typed as Ticket. Ticket in turn reuses the nested Fare, so the two files form
 * one parse tree. Each field maps to a snake_case JSON key through @SerializedName, and @Expose
 * includes it when the Gson instance is built to skip unannotated fields. All four classes here
 * implement Serializable, so instances can go through Java serialization as long as the objects
 * they reference can too.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Mutable envelope: Gson writes the fields after creating it, and callers may replace any of the
 * three through setters.
 */
public class InitiateResponse implements Serializable {

    /**
     * message and description are free text from the JSON; nothing here checks or interprets them,
     * and both stay null when their keys are missing.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Typed as Ticket rather than the nested Data class, so Gson parses the "data" object with
     * Ticket's key mapping. Keys that only Data knows, such as poc_name or seat_no, are dropped,
     * since Gson ignores unknown properties by default.
     */
    @SerializedName("data")
    @Expose
    private Ticket data;

    /**
     * No-argument constructor that Gson calls before assigning fields; all three fields start
     * null.
     */
    public InitiateResponse() {
    }

    public InitiateResponse(String message, String description, Ticket data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public Ticket getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Ticket data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Builds a debug string in which data contributes Ticket's own toString; a null field prints
     * as the word null through string concatenation.
     */
    @Override
    public String toString() {
        return "InitiateResponse{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Ticket payload shape with point-of-contact, seat, validity and route fields. It has getters
     * and no setters, so after Gson parsing its values change only by building a new instance.
     */
    public static class Data implements Serializable {
        @SerializedName("transit_option")
        @Expose
        private TransitOption transitOption;
        @SerializedName("pnr")
        @Expose
        private String pnr;
        @SerializedName("poc_name")
        @Expose
        private String poc_name;
        @SerializedName("poc_phone")
        @Expose
        private String poc_phone;
        @SerializedName("fare")
        @Expose
        private Fare fare;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * status and transitPnr are plain strings; no set of allowed values is enforced here.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("transit_pnr")
        @Expose
        private String transitPnr;
        @SerializedName("ticket_type")
        @Expose
        private TicketType ticketType;
        @SerializedName("seat_no")
        @Expose
        private String seatNo;


        @SerializedName("valid_till")
        @Expose
        private String validTill;
        /**
         * Stored as float: whole amounts up to 16777216 are exact, but beyond that neighbouring
         * integers collapse, e.g. 16777217 is stored as 16777216.
         */
        @SerializedName("amount")
        @Expose
        private float amount;
        @SerializedName("service_details")
        @Expose
        private ServiceDetails serviceDetails;

        /**
         * The JSON key created_for is read into the field userProfile, so renaming the field is
         * harmless but changing the key string breaks parsing.
         */
        @SerializedName("created_for")
        @Expose
        private UserProfile userProfile;

        /**
         * vehicle_number, start_location_name, end_location_name and route are not constructor
         * parameters; they are filled only by Gson and stay null on objects built with the
         * constructor.
         */
        @SerializedName("vehicle_number")
        @Expose
        private String vehicle_number;
        @SerializedName("start_location_name")
        @Expose
        private String start_location_name;
        @SerializedName("end_location_name")
        @Expose
        private String end_location_name;
        @SerializedName("route")
        @Expose
        private String route;

        public Data() {
        }

        /**
         * Takes amount as int and widens it into the float field. Every other argument is stored
         * as passed with no null checks, and the four location and route fields declared above are
         * left null.
         */
        public Data(TransitOption transitOption, String pnr, String poc_name, String poc_phone, Fare fare, String createdAt, String updatedAt, String status, String transitPnr, TicketType ticketType, String seatNo, String validTill, int amount, ServiceDetails serviceDetails, UserProfile userProfile) {
            this.transitOption = transitOption;
            this.pnr = pnr;
            this.poc_name = poc_name;
            this.poc_phone = poc_phone;
            this.fare = fare;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.status = status;
            this.transitPnr = transitPnr;
            this.ticketType = ticketType;
            this.seatNo = seatNo;
            this.validTill = validTill;
            this.amount = amount;
            this.serviceDetails = serviceDetails;
            this.userProfile = userProfile;
        }

        public float getAmount() {
            return amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Fare getFare() {
            return fare;
        }

        public String getPnr() {
            return pnr;
        }

        public String getPoc_name() {
            return poc_name;
        }

        public String getPoc_phone() {
            return poc_phone;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public ServiceDetails getServiceDetails() {
            return serviceDetails;
        }

        public String getStatus() {
            return status;
        }

        public TicketType getTicketType() {
            return ticketType;
        }

        public TransitOption getTransitOption() {
            return transitOption;
        }

        public String getTransitPnr() {
            return transitPnr;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public UserProfile getUserProfile() {
            return userProfile;
        }

        public String getValidTill() {
            return validTill;
        }

        public String getVehicle_number() {
            return vehicle_number;
        }

        public String getStart_location_name() {
            return start_location_name;
        }

        public String getEnd_location_name() {
            return end_location_name;
        }

        public String getRoute() {
            return route;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "transitOption=" + transitOption +
                    ", pnr='" + pnr + '\'' +
                    ", poc_name='" + poc_name + '\'' +
                    ", poc_phone='" + poc_phone + '\'' +
                    ", fare=" + fare +
                    ", createdAt='" + createdAt + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    ", status='" + status + '\'' +
                    ", transitPnr='" + transitPnr + '\'' +
                    ", ticketType=" + ticketType +
                    ", seatNo='" + seatNo + '\'' +
                    ", validTill='" + validTill + '\'' +
                    ", amount=" + amount +
                    ", serviceDetails=" + serviceDetails +
                    ", userProfile=" + userProfile +
                    '}';
        }
    }

    /**
     * Fare breakdown in which only basic and amount are float and the other charges are int. Gson
     * therefore rejects a fractional value such as "toll": 12.5 with a JsonSyntaxException instead
     * of truncating it.
     */
    public static class Fare implements Serializable {
        @SerializedName("basic")
        @Expose
        private float basic;
        @SerializedName("toll")
        @Expose
        private int toll;
        @SerializedName("convenience_charge")
        @Expose
        private int convenienceCharge;
        @SerializedName("convenience_charge_tax")
        @Expose
        private int convenienceChargeTax;
        /**
         * discount is an int taken as sent; nothing here derives amount from discount or from any
         * other charge.
         */
        @SerializedName("discount")
        @Expose
        private int discount;
        @SerializedName("add_on")
        @Expose
        private int addOn;
        @SerializedName("add_on_tax")
        @Expose
        private int addOnTax;
        @SerializedName("cancellation_chg")
        @Expose
        private int cancellationChg;
        @SerializedName("franchisee_service_charge")
        @Expose
        private int franchiseeServiceCharge;
        @SerializedName("amount")
        @Expose
        private float amount;

        /**
         * Boxed Double, so a missing coupon_discount stays null rather than 0.0 as the primitive
         * fields do; unboxing it without a null check throws NullPointerException.
         */
        @SerializedName("coupon_discount")
        @Expose
        private Double coupon_discount;

        @SerializedName("coupon")
        @Expose
        private String coupon;

        /**
         * Gson uses this no-arg constructor; numeric fields start at 0 and the two coupon fields
         * at null.
         */
        public Fare() {
        }

        /**
         * Every charge, including basic and amount, arrives here as int, and basic and amount are
         * widened to float. A fractional base or total fare can therefore only come in through
         * Gson.
         */
        public Fare(int basic, int toll, int convenienceCharge, int convenienceChargeTax, int discount, int addOn,
                    int addOnTax, int cancellationChg, int franchiseeServiceCharge, int amount, Double coupon_discount, String coupon) {
            this.basic = basic;
            this.toll = toll;
            this.convenienceCharge = convenienceCharge;
            this.convenienceChargeTax = convenienceChargeTax;
            this.discount = discount;
            this.addOn = addOn;
            this.addOnTax = addOnTax;
            this.cancellationChg = cancellationChg;
            this.franchiseeServiceCharge = franchiseeServiceCharge;
            this.amount = amount;
            this.coupon_discount = coupon_discount;
            this.coupon = coupon;
        }

        public int getAddOn() {
            return addOn;
        }

        public int getAddOnTax() {
            return addOnTax;
        }

        public float getAmount() {
            return amount;
        }

        public float getBasic() {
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

        public Double getCoupon_discount() {
            return coupon_discount;
        }

        public int getDiscount() {
            return discount;
        }

        public int getFranchiseeServiceCharge() {
            return franchiseeServiceCharge;
        }

        public int getToll() {
            return toll;
        }

        @Override
        public String toString() {
            return "Fare{" +
                    "basic=" + basic +
                    ", toll=" + toll +
                    ", convenienceCharge=" + convenienceCharge +
                    ", convenienceChargeTax=" + convenienceChargeTax +
                    ", discount=" + discount +
                    ", addOn=" + addOn +
                    ", addOnTax=" + addOnTax +
                    ", cancellationChg=" + cancellationChg +
                    ", franchiseeServiceCharge=" + franchiseeServiceCharge +
                    ", amount=" + amount +
                    '}';
        }
    }

    /**
     * Read-only description of a ticket category with a discount percentage and two flags. All
     * fields are final and there is no no-argument constructor, so Gson creates it without running
     * the constructor and writes the final fields reflectively.
     */
    public static class TicketType implements Serializable {
        @SerializedName("name")
        @Expose
        private final String name;
        /**
         * Whole-number percentage as sent; nothing here applies it to a fare, and a fractional
         * JSON value fails to parse into this int.
         */
        @SerializedName("discount_percentage")
        @Expose
        private final int discountPercentage;
        /**
         * Primitive booleans default to false when is_description_required or is_active is absent,
         * so a missing key reads the same as an explicit false.
         */
        @SerializedName("is_description_required")
        @Expose
        private final boolean isDescriptionRequired;
        @SerializedName("is_active")
        @Expose
        private final boolean isActive;
        @SerializedName("description")
        @Expose
        private final String description;

        public TicketType(String name, int discountPercentage, boolean isDescriptionRequired, boolean isActive, String description) {
            this.name = name;
            this.discountPercentage = discountPercentage;
            this.isDescriptionRequired = isDescriptionRequired;
            this.isActive = isActive;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public int getDiscountPercentage() {
            return discountPercentage;
        }

        public String getName() {
            return name;
        }

        /**
         * The getter uses the JavaBean is-prefix for booleans, so isActive() returns the isActive
         * field directly.
         */
        public boolean isActive() {
            return isActive;
        }

        public boolean isDescriptionRequired() {
            return isDescriptionRequired;
        }

        @Override
        public String toString() {
            return "TicketType{" +
                    "name='" + name + '\'' +
                    ", discountPercentage=" + discountPercentage +
                    ", isDescriptionRequired=" + isDescriptionRequired +
                    ", isActive=" + isActive +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

}
