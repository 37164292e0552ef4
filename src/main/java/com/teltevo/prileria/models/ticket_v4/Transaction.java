/*
 * Records one payment entry as delivered in JSON, with gateway details, a status string and an
 * amount; OTPBooking holds a list of these.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transaction implements Serializable {
    /**
     * The booking is held here as a plain String, not as a nested object.
     */
    @SerializedName("booking")
    private String booking;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * This boxed Integer, and the boxed Float in value, stay null when their keys are absent, so
     * unboxing either one without a check can throw NullPointerException.
     */
    @SerializedName("gateway_flow")
    private Integer gateway_flow;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a string gives String, a
     * number gives Double, an object gives a Map and an array gives a List. Callers must check the
     * type before casting.
     */
    @SerializedName("gateway_mode")
    private Object gateway_mode;
    /**
     * Read as an integer, so a JSON value that Gson cannot read as a number makes the whole parse
     * fail.
     */
    @SerializedName("gateway_name")
    private Integer gateway_name;
    @SerializedName("gateway_order_id")
    private String gateway_order_id;
    @SerializedName("transactionId")
    private String transactionId;
    /**
     * The status is kept as free text, and no set of allowed values is enforced here.
     */
    @SerializedName("txnStatus")
    private String txnStatus;
    @SerializedName("value")
    private Float value;

    public String getBooking() {
        return booking;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getGateway_flow() {
        return gateway_flow;
    }

    public Object getGateway_mode() {
        return gateway_mode;
    }

    public Integer getGateway_name() {
        return gateway_name;
    }

    public String getGateway_order_id() {
        return gateway_order_id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public Float getValue() {
        return value;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGateway_flow(Integer gateway_flow) {
        this.gateway_flow = gateway_flow;
    }

    public void setGateway_mode(Object gateway_mode) {
        this.gateway_mode = gateway_mode;
    }

    public void setGateway_name(Integer gateway_name) {
        this.gateway_name = gateway_name;
    }

    public void setGateway_order_id(String gateway_order_id) {
        this.gateway_order_id = gateway_order_id;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
