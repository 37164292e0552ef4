// Stand-in for the Paytm All-in-One SDK's order (com.paytm.pgsdk.PaytmOrder), which no registry serves.
package com.paytm.pgsdk;

public class PaytmOrder {
    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
    }
}
