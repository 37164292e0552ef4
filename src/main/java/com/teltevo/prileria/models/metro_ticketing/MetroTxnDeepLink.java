package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

import java.io.Serializable;

public class MetroTxnDeepLink implements Serializable {

    @DL0("cashierRequestId")
    private String cashierRequestId;

    @DL0("deepLink")
    private String deepLink;

    @DL0("orderId")
    private String orderId;

    @DL0("transId")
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
