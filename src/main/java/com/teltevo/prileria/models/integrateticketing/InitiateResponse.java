/*
 * Holds a ticket-initiation reply as a plain object tree. The top level carries message and
 * description text beside one Data record, and Data links to a Fare breakdown, a TicketType and a
 * TransitOption with its Provider. Every class only stores and returns values, with no validation
 * and no derived state, so whatever fills the tree decides what each field holds. Field names are
 * snake_case and carry no @SerializedName, so under a field-based mapper such as Gson each field
 * name is itself the JSON key, and renaming a field changes which key it reads.
 */
package com.teltevo.prileria.models.integrateticketing;

import java.util.List;

public class InitiateResponse {

    /**
     * Null until setData is called or a mapper fills it, so callers must check it before reading
     * any ticket detail.
     */
    private Data data;
    private String description;
    private String message;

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

    /**
     * One ticket record. The numeric fields are primitives, so an unset amount, journey_leg_index
     * or passenger_count reads as 0 and cannot be told apart from a real zero, while the String
     * fields read as null instead.
     */
    public static class Data {
        private double amount;
        /**
         * Location codes, latitudes and the created_at, updated_at and valid_till times are all
         * kept as raw text with no parsing, so any arithmetic or date comparison needs an explicit
         * parse by the caller, and the format is whatever the source supplied.
         */
        private String created_at, end_location_code, end_location_lat, end_location_name, payment_status,
                pnr, poc_name, poc_phone, seat_no, start_location_code, start_location_lat,
                start_location_name, status, transit_pnr, updated_at, valid_till, vehicle_number;
        private Fare fare;
        private int journey_leg_index, passenger_count;
        private TicketType ticket_type;
        /**
         * Elements have no declared type, and Gson fills such a list with generic values such as
         * maps, strings and numbers, so each element needs inspecting or casting before use.
         */
        private List<Object> transaction;
        private TransitOption transit_option;

        /**
         * Separate from Fare.amount; nothing here keeps the two equal.
         */
        public double getAmount() {
            return amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_location_code() {
            return end_location_code;
        }

        public String getEnd_location_lat() {
            return end_location_lat;
        }

        public String getEnd_location_name() {
            return end_location_name;
        }

        public Fare getFare() {
            return fare;
        }

        public int getJourney_leg_index() {
            return journey_leg_index;
        }

        public int getPassenger_count() {
            return passenger_count;
        }

        public String getPayment_status() {
            return payment_status;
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

        public String getSeat_no() {
            return seat_no;
        }

        public String getStart_location_code() {
            return start_location_code;
        }

        public String getStart_location_lat() {
            return start_location_lat;
        }

        public String getStart_location_name() {
            return start_location_name;
        }

        public String getStatus() {
            return status;
        }

        public TicketType getTicket_type() {
            return ticket_type;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this record.
         */
        public List<Object> getTransaction() {
            return transaction;
        }

        public TransitOption getTransit_option() {
            return transit_option;
        }

        public String getTransit_pnr() {
            return transit_pnr;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getValid_till() {
            return valid_till;
        }

        public String getVehicle_number() {
            return vehicle_number;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEnd_location_code(String end_location_code) {
            this.end_location_code = end_location_code;
        }

        public void setEnd_location_lat(String end_location_lat) {
            this.end_location_lat = end_location_lat;
        }

        public void setEnd_location_name(String end_location_name) {
            this.end_location_name = end_location_name;
        }

        public void setFare(Fare fare) {
            this.fare = fare;
        }

        public void setJourney_leg_index(int journey_leg_index) {
            this.journey_leg_index = journey_leg_index;
        }

        public void setPassenger_count(int passenger_count) {
            this.passenger_count = passenger_count;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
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

        public void setSeat_no(String seat_no) {
            this.seat_no = seat_no;
        }

        public void setStart_location_code(String start_location_code) {
            this.start_location_code = start_location_code;
        }

        public void setStart_location_lat(String start_location_lat) {
            this.start_location_lat = start_location_lat;
        }

        public void setStart_location_name(String start_location_name) {
            this.start_location_name = start_location_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTicket_type(TicketType ticket_type) {
            this.ticket_type = ticket_type;
        }

        /**
         * Keeps the caller's list as given, without copying, so later changes the caller makes to
         * that list alter this record too.
         */
        public void setTransaction(List<Object> transaction) {
            this.transaction = transaction;
        }

        public void setTransit_option(TransitOption transit_option) {
            this.transit_option = transit_option;
        }

        public void setTransit_pnr(String transit_pnr) {
            this.transit_pnr = transit_pnr;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setValid_till(String valid_till) {
            this.valid_till = valid_till;
        }

        public void setVehicle_number(String vehicle_number) {
            this.vehicle_number = vehicle_number;
        }
    }

    /**
     * Single-value holder for a route name, with no link to the other classes in this tree.
     */
    public static class ServiceDetails {
        private String route;

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }
    }

    /**
     * Price breakdown of a ticket. Every amount is a double that stays 0.0 when not filled, and
     * nothing here sums the parts, so amount is whatever the source reported rather than a total
     * computed from basic, add_on, the charges, the toll and the discounts; for example basic 30,
     * convenience_charge 2 and discount 5 do not force amount to 27.
     */
    public static class Fare {

        private double add_on, add_on_tax, amount, basic, cancellation_chg, convenience_charge,
                convenience_charge_tax, coupon_discount, discount, toll,franchisee_service_charge;

        /**
         * Count as an int, independent of Data.passenger_count; nothing here checks that the two
         * agree.
         */
        private int quantity;

        public double getAdd_on() {
            return add_on;
        }

        public double getAdd_on_tax() {
            return add_on_tax;
        }

        public double getAmount() {
            return amount;
        }

        public double getBasic() {
            return basic;
        }

        public double getCancellation_chg() {
            return cancellation_chg;
        }

        public double getConvenience_charge() {
            return convenience_charge;
        }

        public double getConvenience_charge_tax() {
            return convenience_charge_tax;
        }

        public double getCoupon_discount() {
            return coupon_discount;
        }

        public double getDiscount() {
            return discount;
        }

        public double getFranchisee_service_charge() {
            return franchisee_service_charge;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getToll() {
            return toll;
        }

        public void setAdd_on(double add_on) {
            this.add_on = add_on;
        }

        public void setAdd_on_tax(double add_on_tax) {
            this.add_on_tax = add_on_tax;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setBasic(double basic) {
            this.basic = basic;
        }

        public void setCancellation_chg(double cancellation_chg) {
            this.cancellation_chg = cancellation_chg;
        }

        public void setConvenience_charge(double convenience_charge) {
            this.convenience_charge = convenience_charge;
        }

        public void setConvenience_charge_tax(double convenience_charge_tax) {
            this.convenience_charge_tax = convenience_charge_tax;
        }

        public void setCoupon_discount(double coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setFranchisee_service_charge(double franchisee_service_charge) {
            this.franchisee_service_charge = franchisee_service_charge;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setToll(double toll) {
            this.toll = toll;
        }
    }

    /**
     * Describes the ticket category. discount_percentage is only stored; no code here applies it
     * to Fare or to the amount.
     */
    public static class TicketType {
        private String name, description;
        private double discount_percentage;
        /**
         * The fields is_active and is_description_required are what a field-based mapper keys on,
         * while the accessors drop the prefix in isActive, setActive and setDescription_required,
         * so renaming the accessors leaves the mapping untouched but renaming the fields does not.
         * Both default to false when unset.
         */
        private boolean is_active, is_description_required;

        public String getDescription() {
            return description;
        }

        public double getDiscount_percentage() {
            return discount_percentage;
        }

        public String getName() {
            return name;
        }

        public boolean isActive() {
            return is_active;
        }

        public boolean is_description_required() {
            return is_description_required;
        }

        public void setActive(boolean active) {
            is_active = active;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescription_required(boolean description_required) {
            is_description_required = description_required;
        }

        public void setDiscount_percentage(double discount_percentage) {
            this.discount_percentage = discount_percentage;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds transit_mode as free text, with no allowed set of values checked here. The provider
     * name sits one level deeper, read as getTransit_option().getProvider().getName(), and each
     * step of that chain can be null.
     */
    public static class TransitOption {

        private Provider provider;
        private String transit_mode;

        public Provider getProvider() {
            return provider;
        }

        public String getTransit_mode() {
            return transit_mode;
        }

        public void setProvider(Provider provider) {
            this.provider = provider;
        }

        public void setTransit_mode(String transit_mode) {
            this.transit_mode = transit_mode;
        }

        /**
         * Static nested class, so a Provider can be created on its own without an enclosing
         * TransitOption.
         */
        public static class Provider {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }


}
