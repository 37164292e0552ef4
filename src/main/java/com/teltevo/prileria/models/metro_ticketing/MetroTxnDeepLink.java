/*
 * Holds four strings read from camelCase JSON keys: a cashier request id, a deep link, an order id
 * and a transaction id.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroTxnDeepLink implements Serializable {

    @SerializedName("cashierRequestId")
    private String cashierRequestId;

    /**
     * Kept as a raw string that nothing here checks or parses, and it is null when its key is
     * absent.
     */
    @SerializedName("deepLink")
    private String deepLink;

    /**
     * No code here relates this orderId to the gateway_order_id in MetroTicketTransaction; each
     * comes from its own key.
     */
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("transId")
    private String transId;

    public String getCashierRequestId() {
        return cashierRequestId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransId() {
        return transId;
    }

    public void setCashierRequestId(String cashierRequestId) {
        this.cashierRequestId = cashierRequestId;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
