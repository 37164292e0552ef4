/*
 * Models the reply to an initiate call as a message and description around a Data record. Data
 * holds the ticket fields: a transit option, identifiers, contact strings, a Fare breakdown,
 * timestamps kept as strings, a status, a TicketType, a seat, validity, an amount, trip endpoints,
 * ServiceDetails and the UserProfile read from "created_for". The same Data type is the element of
 * AllTicketsResponse.Data.results, so one ticket has the same shape whether it comes alone or in a
 * list. Fare and TicketType are nested value classes that Gson fills from their keys; nothing here
 * computes or checks any amount.
 */
package com.teltevo.prileria.models.micromobility;

import com.teltevo.prileria.models.ondc.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitiateResponse implements Serializable {
    /**
     * message and description are free text, copied as received.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the reply has no "data" key; getData() returns whatever Gson or the setter stored.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public InitiateResponse(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public InitiateResponse() {
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "InitiateResponse{" + "message='" + message + '\'' + ", description='" + description + '\'' + ", data=" + data + '}';
    }

    /**
     * Also the element type of AllTicketsResponse.Data.results, so adding or renaming a key here
     * changes how both replies are read.
     */
    public static class Data implements Serializable {
        @SerializedName("transit_option")
        @Expose
        private InitiateRequest.TransitOption transitOption;
        /**
         * pnr and transitPnr come from separate keys, "pnr" and "transit_pnr"; nothing here ties
         * one to the other.
         */
        @Expose
        @SerializedName("pnr")
        private String pnr;
        /**
         * poc_name and poc_phone are plain strings with no format check.
         */
        @Expose
        @SerializedName("poc_name")
        private String poc_name;
        @Expose
        @SerializedName("poc_phone")
        private String poc_phone;
        /**
         * A nested object with its own charge breakdown; null if the reply has no "fare" key.
         */
        @Expose
        @SerializedName("fare")
        private Fare fare;
        /**
         * createdAt, updatedAt and validTill stay raw strings; this class does no date parsing or
         * format check.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("transit_pnr")
        private String transitPnr;
        /**
         * Null when absent; once built, a TicketType cannot be changed because its fields are
         * final.
         */
        @Expose
        @SerializedName("ticket_type")
        private TicketType ticketType;
        @Expose
        @SerializedName("seat_no")
        private String seatNo;
        @Expose
        @SerializedName("valid_till")
        private String validTill;
        /**
         * A float that is independent of fare.amount; neither is derived from the other here. A
         * float keeps about seven significant digits, so 12345.67 is held as 12345.669921875, even
         * though toString prints 12345.67.
         */
        @Expose
        @SerializedName("amount")
        private float amount;

        @SerializedName("end_location_lat")
        private double end_location_lat;
        @SerializedName("end_location_lng")
        private double end_location_lng;
        @SerializedName("end_location_name")
        private String end_location_name;
        @SerializedName("start_location_lat")
        private double start_location_lat;
        @SerializedName("start_location_lng")
        private double start_location_lng;
        @SerializedName("start_location_name")
        private String start_location_name;

        /**
         * ServiceDetails is the outer type whose nested Location class LocationUpdates.Details
         * also uses.
         */
        @Expose
        @SerializedName("service_details")
        private ServiceDetails serviceDetails;
        @Expose
        @SerializedName("created_for")
        private UserProfile userProfile;

        @SerializedName("ride_otp")
        private String ride_otp;
        @SerializedName("vehicle_number")
        private String vehicle_number;

        public Data(InitiateRequest.TransitOption transitOption, String pnr, String poc_name, String poc_phone, Fare fare, String createdAt, String updatedAt, String status, String transitPnr, TicketType ticketType, String seatNo, String validTill, float amount, ServiceDetails serviceDetails, UserProfile userProfile) {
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

        /**
         * Starts with every reference null and every number at 0, to be filled by Gson or the
         * setters.
         */
        public Data() {

        }

        public float getAmount() {
            return amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public double getEnd_location_lat() {
            return end_location_lat;
        }

        public double getEnd_location_lng() {
            return end_location_lng;
        }

        public String getEnd_location_name() {
            return end_location_name;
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

        public String getRide_otp() {
            return ride_otp;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public ServiceDetails getServiceDetails() {
            return serviceDetails;
        }

        public double getStart_location_lat() {
            return start_location_lat;
        }

        public double getStart_location_lng() {
            return start_location_lng;
        }

        public String getStart_location_name() {
            return start_location_name;
        }

        public String getStatus() {
            return status;
        }

        public TicketType getTicketType() {
            return ticketType;
        }

        public InitiateRequest.TransitOption getTransitOption() {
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

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setEnd_location_lat(double end_location_lat) {
            this.end_location_lat = end_location_lat;
        }

        public void setEnd_location_lng(double end_location_lng) {
            this.end_location_lng = end_location_lng;
        }

        public void setEnd_location_name(String end_location_name) {
            this.end_location_name = end_location_name;
        }

        public void setFare(Fare fare) {
            this.fare = fare;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public void setPoc_name(String poc_name) {
            this.poc_name = poc_name;
        }

        public void setPoc_phone(String poc_phone) {
            this.poc_phone = poc_phone;
        }

        public void setRide_otp(String ride_otp) {
            this.ride_otp = ride_otp;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public void setServiceDetails(ServiceDetails serviceDetails) {
            this.serviceDetails = serviceDetails;
        }

        public void setStart_location_lat(double start_location_lat) {
            this.start_location_lat = start_location_lat;
        }

        public void setStart_location_lng(double start_location_lng) {
            this.start_location_lng = start_location_lng;
        }

        public void setStart_location_name(String start_location_name) {
            this.start_location_name = start_location_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTicketType(TicketType ticketType) {
            this.ticketType = ticketType;
        }

        public void setTransitOption(InitiateRequest.TransitOption transitOption) {
            this.transitOption = transitOption;
        }

        public void setTransitPnr(String transitPnr) {
            this.transitPnr = transitPnr;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserProfile(UserProfile userProfile) {
            this.userProfile = userProfile;
        }

        public void setValidTill(String validTill) {
            this.validTill = validTill;
        }

        public void setVehicle_number(String vehicle_number) {
            this.vehicle_number = vehicle_number;
        }


        @Override
        public String toString() {
            // Lists only the fifteen constructor fields; the start and end location fields,
            // ride_otp and vehicle_number do not appear in this text.
            return "Data{" + "transitOption=" + transitOption + ", pnr='" + pnr + '\'' + ", poc_name='" + poc_name + '\'' + ", poc_phone='" + poc_phone + '\'' + ", fare=" + fare + ", createdAt='" + createdAt + '\'' + ", updatedAt='" + updatedAt + '\'' + ", status='" + status + '\'' + ", transitPnr='" + transitPnr + '\'' + ", ticketType=" + ticketType + ", seatNo='" + seatNo + '\'' + ", validTill='" + validTill + '\'' + ", amount=" + amount + ", serviceDetails=" + serviceDetails + ", userProfile=" + userProfile + '}';
        }
    }


    /**
     * Itemised charges, stored as floats so that a missing key reads as 0.0. coupon_discount and
     * coupon can be null when absent. amount is taken as sent and is not computed from basic, toll
     * or the other charges, so it can differ from their sum.
     */
    public static class Fare implements Serializable {
        @Expose
        @SerializedName("basic")
        private float basic;
        @Expose
        @SerializedName("toll")
        private float toll;
        @Expose
        @SerializedName("convenience_charge")
        private float convenienceCharge;
        @Expose
        @SerializedName("convenience_charge_tax")
        private float convenienceChargeTax;
        @Expose
        @SerializedName("discount")
        private float discount;
        @Expose
        @SerializedName("add_on")
        private float addOn;
        @Expose
        @SerializedName("add_on_tax")
        private float addOnTax;
        @Expose
        @SerializedName("cancellation_chg")
        private float cancellationChg;
        @Expose
        @SerializedName("franchisee_service_charge")
        private float franchiseeServiceCharge;
        @Expose
        @SerializedName("amount")
        private float amount;
        /**
         * A boxed Double, unlike the float fields, so a missing "coupon_discount" stays null, and
         * unboxing getCoupon_discount() into a double would then throw NullPointerException.
         */
        @Expose
        @SerializedName("coupon_discount")
        private Double coupon_discount;

        @Expose
        @SerializedName("coupon")
        private String coupon;

        /**
         * The nine charge parameters are int and widen to float on assignment, so 120 is stored as
         * 120.0f; amount is already a float and coupon_discount a Double, both passed through
         * unchanged. Fare has no setters, so fractional charges can come only from Gson.
         */
        public Fare(int basic, int toll, int convenienceCharge, int convenienceChargeTax, int discount, int addOn, int addOnTax, int cancellationChg, int franchiseeServiceCharge, float amount, Double coupon_discount, String coupon) {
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

        /**
         * Leaves every float at 0.0 and both coupon fields null; without setters, only Gson or the
         * other constructor can put values in.
         */
        public Fare() {
        }

        public float getAddOn() {
            return addOn;
        }

        public float getAddOnTax() {
            return addOnTax;
        }

        public float getAmount() {
            return amount;
        }

        public float getBasic() {
            return basic;
        }

        public float getCancellationChg() {
            return cancellationChg;
        }

        public float getConvenienceCharge() {
            return convenienceCharge;
        }

        public float getConvenienceChargeTax() {
            return convenienceChargeTax;
        }

        public String getCoupon() {
            return coupon;
        }

        public Double getCoupon_discount() {
            return coupon_discount;
        }

        public float getDiscount() {
            return discount;
        }

        public float getFranchiseeServiceCharge() {
            return franchiseeServiceCharge;
        }

        public float getToll() {
            return toll;
        }

        @Override
        public String toString() {
            // coupon_discount and coupon are not part of this text.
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
     * All fields are final and there are no setters, so a TicketType cannot change after it is
     * built; the only constructor takes all five values.
     */
    public static class TicketType implements Serializable {
        @Expose
        @SerializedName("name")
        private final String name;
        /**
         * Kept as an int; nothing in this class applies it to Fare or amount.
         */
        @Expose
        @SerializedName("discount_percentage")
        private final int discountPercentage;
        /**
         * Primitive booleans, so a missing key reads as false.
         */
        @Expose
        @SerializedName("is_description_required")
        private final boolean isDescriptionRequired;
        @Expose
        @SerializedName("is_active")
        private final boolean isActive;
        @Expose
        @SerializedName("description")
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
