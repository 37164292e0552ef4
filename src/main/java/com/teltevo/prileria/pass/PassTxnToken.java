/*
 * Read-only reply for a pass payment holding a message, a mid, the transaction token, the gateway
 * order id, a callback URL and a host, all Strings filled only by Gson. Any key absent from the
 * JSON leaves its getter returning null. Unlike ticket.TxnToken, it has a message and no nested
 * data object.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassTxnToken {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("transaction_token")
    @Expose
    private String transaction_token;
    @SerializedName("gateway_order_id")
    @Expose
    private String gateway_order_id;
    @SerializedName("callback_url")
    @Expose
    private String callback_url;
    @SerializedName("host")
    @Expose
    private String host;

    public String getMessage() {
        return message;
    }

    public String getMid() {
        return mid;
    }

    public String getTransaction_token() {
        return transaction_token;
    }

    public String getGateway_order_id() {
        return gateway_order_id;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getHost() {
        return host;
    }
}
