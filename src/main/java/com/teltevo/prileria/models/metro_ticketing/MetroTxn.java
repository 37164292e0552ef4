/*
 * Records one payment attempt listed in a MetroTicket: an amount, a creation time string, a
 * gateway order id and two status strings, one of which is read from the gateway status key.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroTxn implements Serializable {

    /**
     * A float, unlike the double amounts in MetroTicket and MetroTicketTransaction, so only about
     * seven significant digits survive.
     */
    @SerializedName("amount")
    private float amount;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("gateway_order_id")
    private String gateway_order_id;

    /**
     * The field name is shortened; its JSON key is "gateway_transaction_status", which is separate
     * from the plain "status" key.
     */
    @SerializedName("gateway_transaction_status")
    private String gateway_txn_status;

    @SerializedName("status")
    private String status;

    public float getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGateway_order_id() {
        return gateway_order_id;
    }

    public String getGateway_txn_status() {
        return gateway_txn_status;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGateway_order_id(String gateway_order_id) {
        this.gateway_order_id = gateway_order_id;
    }

    public void setGateway_txn_status(String gateway_txn_status) {
        this.gateway_txn_status = gateway_txn_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
