/*
 * Gson-mapped payment record: a nested Booking, an id, a creation time, gateway fields, a
 * one-character status and an int value, with getters and setters. The keys mix camelCase
 * ("createdAt", "transactionId", "txnStatus") and snake_case ("gateway_*") and must match the JSON
 * exactly.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transaction implements Serializable {
    @SerializedName("booking")
    private Booking booking;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * The byte and two short fields hold small numbers read from JSON numbers; an absent key
     * leaves 0.
     */
    @SerializedName("gateway_flow")
    private byte gatewayFlow;
    @SerializedName("gateway_mode")
    private short gatewayMode;
    @SerializedName("gateway_name")
    private short gatewayName;
    @SerializedName("gateway_order_id")
    private String gatewayOrderId;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("txnStatus")
    private char txnStatus;
    /**
     * Whole numbers only: a JSON number with a fractional part, such as 1.5, fails to parse into
     * this int.
     */
    @SerializedName("value")
    private int value;

    public Booking getBooking() {
        return booking;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public byte getGatewayFlow() {
        return gatewayFlow;
    }

    public short getGatewayMode() {
        return gatewayMode;
    }

    public short getGatewayName() {
        return gatewayName;
    }

    public String getGatewayOrderId() {
        return gatewayOrderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public char getTxnStatus() {
        return txnStatus;
    }

    public int getValue() {
        return value;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGatewayFlow(byte gatewayFlow) {
        this.gatewayFlow = gatewayFlow;
    }

    public void setGatewayMode(short gatewayMode) {
        this.gatewayMode = gatewayMode;
    }

    public void setGatewayName(short gatewayName) {
        this.gatewayName = gatewayName;
    }

    public void setGatewayOrderId(String gatewayOrderId) {
        this.gatewayOrderId = gatewayOrderId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTxnStatus(char txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
