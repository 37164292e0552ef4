/*
 * Gson-mapped set of values taken from one JSON object. It holds a callback URL, host, order id,
 * message, mid and transaction token as strings, plus a numeric gateway name. It has getters and
 * setters and no other logic.
 */
package com.teltevo.prileria.models.bus_passes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TxnObj implements Serializable {
    @SerializedName("callback_url")
    private String callbackUrl;
    /**
     * Held as an int, whereas Transaction reads the same "gateway_name" key into a short.
     */
    @SerializedName("gateway_name")
    private int gatewayName;
    /**
     * Shares its key with Transaction's gatewayOrderId, but nothing here links a TxnObj to a
     * Transaction.
     */
    @SerializedName("gateway_order_id")
    private String gatewayOrderId;
    @SerializedName("host")
    private String host;
    @SerializedName("message")
    private String message;
    @SerializedName("mid")
    private String mid;
    /**
     * Kept as an opaque string; this class does not parse or check it.
     */
    @SerializedName("transaction_token")
    private String transactionToken;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public int getGatewayName() {
        return gatewayName;
    }

    public String getGatewayOrderId() {
        return gatewayOrderId;
    }

    public String getHost() {
        return host;
    }

    public String getMessage() {
        return message;
    }

    public String getMid() {
        return mid;
    }

    public String getTransactionToken() {
        return transactionToken;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setGatewayName(int gatewayName) {
        this.gatewayName = gatewayName;
    }

    public void setGatewayOrderId(String gatewayOrderId) {
        this.gatewayOrderId = gatewayOrderId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }
}
