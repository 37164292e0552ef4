package com.teltevo.prileria.models.ondc;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * Wrapper whose data field is a Ticket, not the nested Data class below. Every type reachable from
 * it must stay Serializable, or Java serialization fails with NotSerializableException at the
 * first field whose type is not.
 */
public class InitiateResponse implements Serializable {

    @t55("message")
    @fc1
    private String message;
    @t55("description")
    @fc1
    private String description;
    @t55("data")
    @fc1
    private Ticket data;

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

    @Override
    public String toString() {
        return "InitiateResponse{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so serializing a Data does not also pull in an enclosing InitiateResponse. A
     * non-static inner class would carry that hidden reference.
     */
    public static class Data implements Serializable {
        @t55("transit_option")
        @fc1
        private TransitOption transitOption;
        @t55("pnr")
        @fc1
        private String pnr;
        @t55("poc_name")
        @fc1
        private String poc_name;
        @t55("poc_phone")
        @fc1
        private String poc_phone;
        @t55("fare")
        @fc1
        private Fare fare;
        @t55("created_at")
        @fc1
        private String createdAt;
        @t55("updated_at")
        @fc1
        private String updatedAt;
        @t55("status")
        @fc1
        private String status;
        @t55("transit_pnr")
        @fc1
        private String transitPnr;
        @t55("ticket_type")
        @fc1
        private TicketType ticketType;
        @t55("seat_no")
        @fc1
        private String seatNo;


        @t55("valid_till")
        @fc1
        private String validTill;
        /**
         * A float holds whole numbers exactly only up to 16,777,216 (2^24). For example,
         * 16,777,217 is stored as 16,777,216. Fractions such as 0.1 are held only approximately.
         */
        @t55("amount")
        @fc1
        private float amount;
        @t55("service_details")
        @fc1
        private ServiceDetails serviceDetails;

        @t55("created_for")
        @fc1
        private UserProfile userProfile;

        /**
         * vehicle_number is not a constructor parameter and has no setter, so a Data built with
         * either constructor keeps it null.
         */
        @t55("vehicle_number")
        @fc1
        private String vehicle_number;

        public Data() {
        }

        /**
         * amount arrives as an int and widens into the float field. For example, 45 is stored as
         * 45.0.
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

        /**
         * This string lists every field except vehicle_number.
         */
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
     * Mixes float (basic, amount), int (the charges) and a boxed Double (coupon_discount). Nothing
     * here derives amount from the other parts; each value is kept exactly as set.
     */
    public static class Fare implements Serializable {
        @t55("basic")
        @fc1
        private float basic;
        @t55("toll")
        @fc1
        private int toll;
        @t55("convenience_charge")
        @fc1
        private int convenienceCharge;
        @t55("convenience_charge_tax")
        @fc1
        private int convenienceChargeTax;
        @t55("discount")
        @fc1
        private int discount;
        @t55("add_on")
        @fc1
        private int addOn;
        @t55("add_on_tax")
        @fc1
        private int addOnTax;
        @t55("cancellation_chg")
        @fc1
        private int cancellationChg;
        @t55("franchisee_service_charge")
        @fc1
        private int franchiseeServiceCharge;
        @t55("amount")
        @fc1
        private float amount;

        /**
         * Double rather than double, so it can be null. Unboxing a null from getCoupon_discount()
         * into a double throws NullPointerException.
         */
        @t55("coupon_discount")
        @fc1
        private Double coupon_discount;

        @t55("coupon")
        @fc1
        private String coupon;

        public Fare() {
        }

        /**
         * basic and amount are taken as int and widen into float fields, so this constructor
         * cannot set a fractional value such as 12.5. Many adjacent int parameters mean a swapped
         * pair still compiles.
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

        /**
         * coupon and coupon_discount are not included in this string.
         */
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
     * Every field is final and set once in the constructor, with no setters, so an instance never
     * changes after creation. Java serialization still works without a no-arg constructor, because
     * only the first non-serializable superclass (Object) needs one.
     */
    public static class TicketType implements Serializable {
        @t55("name")
        @fc1
        private final String name;
        /**
         * An int cannot hold a fractional percentage such as 12.5.
         */
        @t55("discount_percentage")
        @fc1
        private final int discountPercentage;
        @t55("is_description_required")
        @fc1
        private final boolean isDescriptionRequired;
        @t55("is_active")
        @fc1
        private final boolean isActive;
        @t55("description")
        @fc1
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
