/*
 * Holds the result of a ticket confirmation as a tree of plain mutable beans. The outer object
 * carries a description, a message and one Data record, and Data nests a fare breakdown, a ticket
 * type, a list of payment transactions and a transit option. No class here validates, converts or
 * computes anything: each getter returns exactly what its setter last stored, and a field that was
 * never set stays null, 0, 0.0 or false. Field and accessor names keep their snake_case spelling,
 * so a bean-style property name such as created_at follows from the getCreated_at/setCreated_at
 * pair, and renaming either side changes that property name.
 */
package com.teltevo.prileria.models.integrateticketing;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled one
 * setter at a time, in any order.
 */
public class ConfirmResponse {



    /**
     * A single record, not a list; it is null until setData is called, so callers must check it
     * before reaching into Fare, TicketType or the transactions.
     */
    private Data data;

    /**
     * Free text with no format imposed here; description and message are independent, and either
     * may be null.
     */
    private String description;

    private String message;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    /**
     * Static nested class, so it is created without an enclosing instance as new
     * ConfirmResponse.Data(). Every nested type below follows the same pattern.
     */
    public static class Data {

        /**
         * Stored as a double with no link to the Fare components, so setting one never updates the
         * other and the two can differ.
         */
        private double amount;

        /**
         * Timestamps are kept as raw strings and never parsed here, so their format is whatever
         * was stored; the same holds for updated_at and valid_till.
         */
        private String created_at;

        private String end_location_code;

        /**
         * A coordinate kept as text; turning it into a number, for example with
         * Double.parseDouble, is left to the caller and throws NumberFormatException on
         * non-numeric input.
         */
        private String end_location_lat;

        private String end_location_name;

        private Fare fare;

        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0;
         * passenger_count behaves the same way.
         */
        private int journey_leg_index;

        private int passenger_count;

        private String payment_status;

        /**
         * pnr and transit_pnr are two separate string identifiers, and nothing here relates one to
         * the other.
         */
        private String  pnr;

        private String poc_name;

        private String poc_phone;

        private String seat_no;

        private String start_location_code;

        private String start_location_lat;

        private String start_location_name;

        /**
         * The status is an unconstrained string, not an enum, so callers compare it with equals
         * and any value, including null, is accepted.
         */
        private String status;

        private TicketType ticket_type;

        /**
         * Null until set, not an empty list; code that iterates it must handle null.
         */
        private List<Transaction> transaction;

        private TransitOption transit_option;

        private String transit_pnr;

        private String updated_at;

        private String valid_till;

        private String vehicle_number;


        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getEnd_location_code() {
            return end_location_code;
        }

        public void setEnd_location_code(String end_location_code) {
            this.end_location_code = end_location_code;
        }

        public String getEnd_location_lat() {
            return end_location_lat;
        }

        public void setEnd_location_lat(String end_location_lat) {
            this.end_location_lat = end_location_lat;
        }

        public String getEnd_location_name() {
            return end_location_name;
        }

        public void setEnd_location_name(String end_location_name) {
            this.end_location_name = end_location_name;
        }

        public Fare getFare() {
            return fare;
        }

        public void setFare(Fare fare) {
            this.fare = fare;
        }

        public int getJourney_leg_index() {
            return journey_leg_index;
        }

        public void setJourney_leg_index(int journey_leg_index) {
            this.journey_leg_index = journey_leg_index;
        }

        public int getPassenger_count() {
            return passenger_count;
        }

        public void setPassenger_count(int passenger_count) {
            this.passenger_count = passenger_count;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
        }

        public String getPnr() {
            return pnr;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public String getPoc_name() {
            return poc_name;
        }

        public void setPoc_name(String poc_name) {
            this.poc_name = poc_name;
        }

        public String getPoc_phone() {
            return poc_phone;
        }

        public void setPoc_phone(String poc_phone) {
            this.poc_phone = poc_phone;
        }

        public String getSeat_no() {
            return seat_no;
        }

        public void setSeat_no(String seat_no) {
            this.seat_no = seat_no;
        }

        public String getStart_location_code() {
            return start_location_code;
        }

        public void setStart_location_code(String start_location_code) {
            this.start_location_code = start_location_code;
        }

        public String getStart_location_lat() {
            return start_location_lat;
        }

        public void setStart_location_lat(String start_location_lat) {
            this.start_location_lat = start_location_lat;
        }

        public String getStart_location_name() {
            return start_location_name;
        }

        public void setStart_location_name(String start_location_name) {
            this.start_location_name = start_location_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public TicketType getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(TicketType ticket_type) {
            this.ticket_type = ticket_type;
        }

        /**
         * Returns the same list reference that was stored, so adding or removing through the
         * result changes this Data. No copy is made and no empty-list default is supplied.
         */
        public List<Transaction> getTransaction() {
            return transaction;
        }

        /**
         * Stores the reference as given, including null, so later changes the caller makes to that
         * list show through getTransaction.
         */
        public void setTransaction(List<Transaction> transaction) {
            this.transaction = transaction;
        }

        public TransitOption getTransit_option() {
            return transit_option;
        }

        public void setTransit_option(TransitOption transit_option) {
            this.transit_option = transit_option;
        }

        public String getTransit_pnr() {
            return transit_pnr;
        }

        public void setTransit_pnr(String transit_pnr) {
            this.transit_pnr = transit_pnr;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getValid_till() {
            return valid_till;
        }

        public void setValid_till(String valid_till) {
            this.valid_till = valid_till;
        }

        public String getVehicle_number() {
            return vehicle_number;
        }

        public void setVehicle_number(String vehicle_number) {
            this.vehicle_number = vehicle_number;
        }

        /**
         * A breakdown of charges, discounts and a quantity. No method here sums them or checks
         * them against Data.amount, so any total has to be worked out by the caller.
         */
        public static class Fare {

            private double add_on;

            private double add_on_tax;

            /**
             * Declared float while the other money fields are double. Arithmetic that mixes them
             * widens it to double and carries float rounding: for example 0.1f widens to
             * 0.10000000149011612.
             */
            private float amount;

            private double basic;

            private double cancellation_chg;

            private double convenience_charge;

            private double convenience_charge_tax;

            private double coupon_discount;

            private double discount;

            private double franchisee_service_charge;

            /**
             * Primitive int, so it reads 0 when never set; negative values are accepted because no
             * check is made.
             */
            private int quantity;

            private double toll;


            public double getAdd_on() {
                return add_on;
            }

            public void setAdd_on(double add_on) {
                this.add_on = add_on;
            }

            public double getAdd_on_tax() {
                return add_on_tax;
            }

            public void setAdd_on_tax(double add_on_tax) {
                this.add_on_tax = add_on_tax;
            }

            /**
             * Returns a float, unlike Data.getAmount, which returns a double, so code moving
             * values between the two must widen or narrow explicitly.
             */
            public float getAmount() {
                return amount;
            }

            public void setAmount(float amount) {
                this.amount = amount;
            }

            public double getBasic() {
                return basic;
            }

            public void setBasic(double basic) {
                this.basic = basic;
            }

            public double getCancellation_chg() {
                return cancellation_chg;
            }

            public void setCancellation_chg(double cancellation_chg) {
                this.cancellation_chg = cancellation_chg;
            }

            public double getConvenience_charge() {
                return convenience_charge;
            }

            public void setConvenience_charge(double convenience_charge) {
                this.convenience_charge = convenience_charge;
            }

            public double getConvenience_charge_tax() {
                return convenience_charge_tax;
            }

            public void setConvenience_charge_tax(double convenience_charge_tax) {
                this.convenience_charge_tax = convenience_charge_tax;
            }

            public double getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(double coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public double getFranchisee_service_charge() {
                return franchisee_service_charge;
            }

            public void setFranchisee_service_charge(double franchisee_service_charge) {
                this.franchisee_service_charge = franchisee_service_charge;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public double getToll() {
                return toll;
            }

            public void setToll(double toll) {
                this.toll = toll;
            }
        }

        /**
         * The kind of ticket issued: a name, a description, a whole-number discount and two flags.
         */
        public static class TicketType {

            private String description;

            /**
             * An int, so only whole percentages fit. No range check is made, so values such as 150
             * or -5 are stored as given.
             */
            private int discount_percentage;

            /**
             * Because the getter is named isIs_active, bean introspection strips the leading "is"
             * and exposes the property as is_active, matching the field name;
             * is_description_required follows the same rule.
             */
            private boolean is_active;

            private boolean is_description_required;

            private String name;


            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getDiscount_percentage() {
                return discount_percentage;
            }

            public void setDiscount_percentage(int discount_percentage) {
                this.discount_percentage = discount_percentage;
            }

            /**
             * The boolean "is" getter form; it returns false when the value was never set.
             */
            public boolean isIs_active() {
                return is_active;
            }

            public void setIs_active(boolean is_active) {
                this.is_active = is_active;
            }

            public boolean isIs_description_required() {
                return is_description_required;
            }

            public void setIs_description_required(boolean is_description_required) {
                this.is_description_required = is_description_required;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One payment event attached to the booking; Data keeps several of these in a list, in the
         * order they were stored.
         */
        public static class Transaction {

            private double amount;

            private String created_at;

            /**
             * A nested object, not a string, so reading the gateway name takes two null-checked
             * steps: getGateway_mode().getGateway().getName().
             */
            private GatewayMode gateway_mode;

            private String gateway_order_id;

            private String gateway_transaction_id;

            private String gateway_transaction_status;

            /**
             * A plain string rather than a Transaction reference, so any link to another entry is
             * by whatever identifier the caller stores here.
             */
            private String original_transaction;

            private String status;

            private String transaction_type;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public GatewayMode getGateway_mode() {
                return gateway_mode;
            }

            public void setGateway_mode(GatewayMode gateway_mode) {
                this.gateway_mode = gateway_mode;
            }

            public String getGateway_order_id() {
                return gateway_order_id;
            }

            public void setGateway_order_id(String gateway_order_id) {
                this.gateway_order_id = gateway_order_id;
            }

            public String getGateway_transaction_id() {
                return gateway_transaction_id;
            }

            public void setGateway_transaction_id(String gateway_transaction_id) {
                this.gateway_transaction_id = gateway_transaction_id;
            }

            public String getGateway_transaction_status() {
                return gateway_transaction_status;
            }

            public void setGateway_transaction_status(String gateway_transaction_status) {
                this.gateway_transaction_status = gateway_transaction_status;
            }

            public String getOriginal_transaction() {
                return original_transaction;
            }

            public void setOriginal_transaction(String original_transaction) {
                this.original_transaction = original_transaction;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTransaction_type() {
                return transaction_type;
            }

            public void setTransaction_type(String transaction_type) {
                this.transaction_type = transaction_type;
            }


            /**
             * Pairs a Gateway with a Mode; either one may be null independently of the other.
             */
            public static class GatewayMode {

                private Gateway gateway;

                private Mode mode;

                public Gateway getGateway() {
                    return gateway;
                }

                public void setGateway(Gateway gateway) {
                    this.gateway = gateway;
                }

                public Mode getMode() {
                    return mode;
                }

                public void setMode(Mode mode) {
                    this.mode = mode;
                }


                /**
                 * Wraps a single name string; Mode below has the identical shape, but the two are
                 * separate types and cannot be assigned to each other.
                 */
                public static class Gateway {

                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                public static class Mode {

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

        /**
         * Combines a Provider object with a transit_mode string; the two are set independently and
         * neither is checked against the other.
         */
        public static class TransitOption {

            private Provider provider;

            private String transit_mode;

            public Provider getProvider() {
                return provider;
            }

            public void setProvider(Provider provider) {
                this.provider = provider;
            }

            public String getTransit_mode() {
                return transit_mode;
            }

            public void setTransit_mode(String transit_mode) {
                this.transit_mode = transit_mode;
            }

            /**
             * Holds only a name; getProvider returns null until a Provider is set, so
             * getProvider().getName() needs a null check.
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

        /**
         * Holds a single route string. Like its siblings it is static, so it is built directly as
         * new ConfirmResponse.Data.ServiceDetails().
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
    }
}
