/*
 * Carries a request body serialized by Gson under snake_case keys: route id, start and end stop
 * codes, category, variant, bus registration number and an optional transaction id. The two
 * constructors differ both in whether transaction_id is set and in argument order. Setters allow
 * the route, the stops, the end stop and the category to be changed after construction.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EstimateRequest implements Serializable {

    @SerializedName("route_id")
    private String route_id;
    @SerializedName("start_stop_code")
    private String start_stop_code;
    @SerializedName("end_stop_code")
    private String end_stop_code;
    @SerializedName("category")
    private String category;
    @SerializedName("variant")
    private String variant;
    @SerializedName("bus_reg_num")
    private String bus_reg_num;
    @SerializedName("transaction_id")
    private String transaction_id;

    /**
     * Leaves transaction_id null, and a default Gson then leaves the "transaction_id" key out of
     * the JSON.
     */
    public EstimateRequest(
            String route_id,
            String start_stop_code,
            String end_stop_code,
            String category,
            String variant
            , String bus_reg_num) {
        this.route_id = route_id;
        this.start_stop_code = start_stop_code;
        this.end_stop_code = end_stop_code;
        this.category = category;
        this.variant = variant;
        this.bus_reg_num = bus_reg_num;
    }

    /**
     * All parameters are Strings but in a different order from the other constructor
     * (transaction_id first, category last), so swapped arguments still compile; match positions
     * carefully.
     */
    public EstimateRequest(
            String transaction_id,
            String route_id,
            String start_stop_code,
            String end_stop_code,
            String variant,
            String bus_reg_num,
            String category
    ) {
        this.transaction_id = transaction_id;
        this.route_id = route_id;
        this.start_stop_code = start_stop_code;
        this.end_stop_code = end_stop_code;
        this.variant = variant;
        this.bus_reg_num = bus_reg_num;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnd_stop_code(String end_stop_code) {
        this.end_stop_code = end_stop_code;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public void setStart_stop_code(String start_stop_code) {
        this.start_stop_code = start_stop_code;
    }

    /**
     * Only the route and stop codes are printed; category, variant, bus_reg_num and transaction_id
     * are left out.
     */
    @Override
    public String toString() {
        return "EstimateRequest{" +
                "route_id='" + route_id + '\'' +
                ", start_stop_code='" + start_stop_code + '\'' +
                ", end_stop_code='" + end_stop_code + '\'' +
                '}';
    }
}
