/*
 * Carries the values returned when a ticket payment is set up: an amount, a callback URL, a
 * gateway order id, a host, a mid string and a transaction token. It also holds a nested
 * MetroTicketTransactionData with deep link details. Gson fills each field from its annotated key.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroTicketTransaction implements Serializable {

    /**
     * Stored as a double, so with Gson's defaults a missing key gives 0.0.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("callback_url")
    private String callback_url;
    /**
     * Null when the key is absent, so reaching the deep link needs a null check here and another
     * on the result of getDeepLinkInfo.
     */
    @SerializedName("data")
    private MetroTicketTransactionData data;
    @SerializedName("gateway_order_id")
    private String gatewayOrderId;
    @SerializedName("host")
    private String host;
    @SerializedName("mid")
    private String mid;
    @SerializedName("transaction_token")
    private String transaction_token;

    public double getAmount() {
        return amount;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public MetroTicketTransactionData getData() {
        return data;
    }

    public String getGatewayOrderId() {
        return gatewayOrderId;
    }

    public String getHost() {
        return host;
    }

    public String getMid() {
        return mid;
    }

    public String getTransaction_token() {
        return transaction_token;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setData(MetroTicketTransactionData data) {
        this.data = data;
    }

    public void setGatewayOrderId(String gatewayOrderId) {
        this.gatewayOrderId = gatewayOrderId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTransaction_token(String transaction_token) {
        this.transaction_token = transaction_token;
    }
}
