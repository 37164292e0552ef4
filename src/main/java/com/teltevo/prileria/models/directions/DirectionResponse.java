/*
 * Models a JSON reply whose "data" array becomes a list of Direction objects, alongside message,
 * description, transaction id, status and response type strings. The no-argument constructor
 * leaves every field null for Gson to fill. The four-argument constructor sets msg, directions,
 * status and response_type but leaves description and transaction_id null. Only description and
 * directions can be changed after construction.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DirectionResponse implements Serializable {

    /**
     * The Java name differs from the JSON key "message". Parsing depends on the annotation value,
     * not the field name.
     */
    @Expose
    @SerializedName("message")
    private String msg;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("transaction_id")
    private String transaction_id;

    /**
     * This is null when the reply has no "data" key. The getter returns this same list, so changes
     * made by callers show up here.
     */
    @Expose
    @SerializedName("data")
    private List<Direction> directions;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("response_type")
    private String response_type;

    public DirectionResponse() {
    }

    public DirectionResponse(String msg,
                             List<Direction> directions,
                             String status,
                             String response_type) {
        this.msg = msg;
        this.directions = directions;
        this.status = status;
        this.response_type = response_type;
    }

    public String getDescription() {
        return description;
    }

    public List<Direction> getDirections() {
        return directions;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponse_type() {
        return response_type;
    }

    public String getStatus() {
        return status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    @Override
    public String toString() {
        // Leaves out description and transaction_id, so two responses that print alike may still
        // differ in those fields.
        return "DirectionResponse{" +
                "msg='" + msg + '\'' +
                ", directions=" + directions +
                ", status='" + status + '\'' +
                ", response_type='" + response_type + '\'' +
                '}';
    }
}
