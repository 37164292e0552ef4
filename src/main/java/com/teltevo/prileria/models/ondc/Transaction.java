/*
 * Models one payment transaction attached to a Ticket, as Gson reads it from JSON. It holds the
 * creation time, a reference to an original transaction, status, amount, type, and the gateway's
 * order id, transaction id and status. Keys map through @SerializedName without @Expose. There are
 * no setters, so values come only from Gson or from the full constructor.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transaction implements Serializable {

    /**
     * Gson calls this before filling fields; the strings start null and amount at 0.0.
     */
    public Transaction() {
    }

    @SerializedName("created_at")
    private String created_at;
    /**
     * original_transaction is held as a string reference, not as a nested Transaction object.
     */
    @SerializedName("original_transaction")
    private String original_transaction;
    @SerializedName("status")
    private String status;
    /**
     * Stored as float, so whole amounts above 16777216 are not all representable exactly.
     */
    @SerializedName("amount")
    private float amount;
    @SerializedName("transaction_type")
    private String transaction_type;
    @SerializedName("gateway_order_id")
    private String gateway_order_id;
    @SerializedName("gateway_transaction_id")
    private String gateway_transaction_id;
    /**
     * The gateway status is stored alongside status; nothing here reconciles the two.
     */
    @SerializedName("gateway_transaction_status")
    private String gateway_transaction_status;


    /**
     * Parameters follow the field order exactly, and each value is stored as passed without
     * checks.
     */
    public Transaction(String created_at, String original_transaction, String status, float amount, String transaction_type, String gateway_order_id, String gateway_transaction_id, String gateway_transaction_status) {
        this.created_at = created_at;
        this.original_transaction = original_transaction;
        this.status = status;
        this.amount = amount;
        this.transaction_type = transaction_type;
        this.gateway_order_id = gateway_order_id;
        this.gateway_transaction_id = gateway_transaction_id;
        this.gateway_transaction_status = gateway_transaction_status;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGateway_order_id() {
        return gateway_order_id;
    }

    public String getGateway_transaction_id() {
        return gateway_transaction_id;
    }

    public String getGateway_transaction_status() {
        return gateway_transaction_status;
    }

    public String getOriginal_transaction() {
        return original_transaction;
    }

    public String getStatus() {
        return status;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    @Override
    public String toString() {
        return "Transaction{" +
                "created_at='" + created_at + '\'' +
                ", original_transaction='" + original_transaction + '\'' +
                ", status='" + status + '\'' +
                ", amount=" + amount +
                ", transaction_type='" + transaction_type + '\'' +
                ", gateway_order_id='" + gateway_order_id + '\'' +
                ", gateway_transaction_id='" + gateway_transaction_id + '\'' +
                ", gateway_transaction_status='" + gateway_transaction_status + '\'' +
                '}';
    }

}
