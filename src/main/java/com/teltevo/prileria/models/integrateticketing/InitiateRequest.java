/*
 * Models a ticket-initiation request as a list of entries, each holding optional bus, metro and
 * auto legs as plain mutable beans. Bus and Metro carry the same ten fields: route, registration,
 * category, variant, stop codes and names, a token and a ticket count. Auto replaces the route and
 * stop codes with a phone number and text latitude and longitude for each end. Nothing here checks
 * which slots are filled, so an entry may have none, one or all three set, and consumers must
 * null-check each getter.
 */
package com.teltevo.prileria.models.integrateticketing;

import java.util.List;

public class InitiateRequest {

    /**
     * Null until setData is called; the getter returns the stored reference, so changes made
     * through it alter this request.
     */
    private List<BusMetroData> data;

    public List<BusMetroData> getData() {
        return data;
    }

    public void setData(List<BusMetroData> data) {
        this.data = data;
    }

    /**
     * Three independent slots that each default to null. Setting one never clears the others, so a
     * single entry can carry a bus, a metro and an auto at once.
     */
    public static class BusMetroData {

        private Bus bus;
        private Metro metro;
        private Auto auto;

        public Bus getBus() {
            return bus;
        }

        public void setBus(Bus bus) {
            this.bus = bus;
        }

        public Metro getMetro() {
            return metro;
        }

        public void setMetro(Metro metro) {
            this.metro = metro;
        }

        public Auto getAuto() {
            return auto;
        }

        public void setAuto(Auto auto) {
            this.auto = auto;
        }

    }

    /**
     * Only the implicit no-argument constructor exists, so every field starts as null or 0 and is
     * filled through setters.
     */
    public static class Bus {

        private String route_id;
        private String bus_reg_num;
        private String category;
        private String variant;
        private String start_stop_code;
        private String end_stop_code;
        /**
         * Each leg type carries its own token string; nothing here compares or copies tokens
         * between legs.
         */
        private String token;
        private String start_stop_name;
        private String end_stop_name;
        /**
         * Primitive int, so an unset count reads 0. No lower bound is checked, so 0 or negative
         * counts are stored unchanged.
         */
        private int ticket_count;

        public String getRoute_id() {
            return route_id;
        }

        public void setRoute_id(String route_id) {
            this.route_id = route_id;
        }

        public String getBus_reg_num() {
            return bus_reg_num;
        }

        public void setBus_reg_num(String bus_reg_num) {
            this.bus_reg_num = bus_reg_num;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getVariant() {
            return variant;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }

        public String getStart_stop_code() {
            return start_stop_code;
        }

        public void setStart_stop_code(String start_stop_code) {
            this.start_stop_code = start_stop_code;
        }

        public String getEnd_stop_code() {
            return end_stop_code;
        }

        public void setEnd_stop_code(String end_stop_code) {
            this.end_stop_code = end_stop_code;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getStart_stop_name() {
            return start_stop_name;
        }

        public void setStart_stop_name(String start_stop_name) {
            this.start_stop_name = start_stop_name;
        }

        public String getEnd_stop_name() {
            return end_stop_name;
        }

        public void setEnd_stop_name(String end_stop_name) {
            this.end_stop_name = end_stop_name;
        }

        public int getTicket_count() {
            return ticket_count;
        }

        public void setTicket_count(int ticket_count) {
            this.ticket_count = ticket_count;
        }
    }

    /**
     * Has the same fields as Bus, including bus_reg_num, but is a separate class. A Bus instance
     * cannot be placed in the metro slot, and converting one to the other means copying each
     * field.
     */
    public static class Metro {

        private String route_id;
        private String bus_reg_num;
        private String category;
        private String variant;
        private String start_stop_code;
        private String end_stop_code;
        private String token;
        private String start_stop_name;
        private String end_stop_name;
        /**
         * Like Bus.ticket_count, this reads 0 when never set and is not range-checked.
         */
        private int ticket_count;

        public String getRoute_id() {
            return route_id;
        }

        public void setRoute_id(String route_id) {
            this.route_id = route_id;
        }

        public String getBus_reg_num() {
            return bus_reg_num;
        }

        public void setBus_reg_num(String bus_reg_num) {
            this.bus_reg_num = bus_reg_num;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getVariant() {
            return variant;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }

        public String getStart_stop_code() {
            return start_stop_code;
        }

        public void setStart_stop_code(String start_stop_code) {
            this.start_stop_code = start_stop_code;
        }

        public String getEnd_stop_code() {
            return end_stop_code;
        }

        public void setEnd_stop_code(String end_stop_code) {
            this.end_stop_code = end_stop_code;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getStart_stop_name() {
            return start_stop_name;
        }

        public void setStart_stop_name(String start_stop_name) {
            this.start_stop_name = start_stop_name;
        }

        public String getEnd_stop_name() {
            return end_stop_name;
        }

        public void setEnd_stop_name(String end_stop_name) {
            this.end_stop_name = end_stop_name;
        }

        public int getTicket_count() {
            return ticket_count;
        }

        public void setTicket_count(int ticket_count) {
            this.ticket_count = ticket_count;
        }
    }

    /**
     * Describes its endpoints by name plus text coordinates instead of stop codes, and it has no
     * route, category or ticket count.
     */
    public static class Auto {

        private String token;
        /**
         * Kept as a string, so a leading plus sign or leading zeros survive unchanged; no format
         * check is made.
         */
        private String phone_number;
        private String start_stop_name;
        /**
         * Latitude and longitude for both ends are stored as text and are never parsed here. A
         * caller needing numbers must convert them and handle null or non-numeric values.
         */
        private String start_location_lat;
        private String start_location_lng;
        private String end_stop_name;
        private String end_location_lat;
        private String end_location_lng;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getStart_stop_name() {
            return start_stop_name;
        }

        public void setStart_stop_name(String start_stop_name) {
            this.start_stop_name = start_stop_name;
        }

        public String getStart_location_lat() {
            return start_location_lat;
        }

        public void setStart_location_lat(String start_location_lat) {
            this.start_location_lat = start_location_lat;
        }

        public String getStart_location_lng() {
            return start_location_lng;
        }

        public void setStart_location_lng(String start_location_lng) {
            this.start_location_lng = start_location_lng;
        }

        public String getEnd_stop_name() {
            return end_stop_name;
        }

        public void setEnd_stop_name(String end_stop_name) {
            this.end_stop_name = end_stop_name;
        }

        public String getEnd_location_lat() {
            return end_location_lat;
        }

        public void setEnd_location_lat(String end_location_lat) {
            this.end_location_lat = end_location_lat;
        }

        /**
         * Returns the stored text as is, or null when it was never set, just like the other three
         * coordinate getters.
         */
        public String getEnd_location_lng() {
            return end_location_lng;
        }

        public void setEnd_location_lng(String end_location_lng) {
            this.end_location_lng = end_location_lng;
        }
    }

}
