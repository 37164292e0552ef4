// Stand-in for the Paytm All-in-One SDK's TransactionManager, which no registry serves. It never
// takes money: every transaction answers through onTransactionCancel (not paid).
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class TransactionManager {
    // Test-only: a test in this package may set the response that makes the next transactions paid.
    static Bundle paidResponseForTest;

    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.callback = callback;
    }

    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        if (paidResponseForTest != null) {
            callback.onTransactionResponse(paidResponseForTest);
        } else {
            callback.onTransactionCancel("Paytm SDK stand-in: no payment taken", new Bundle());
        }
    }
}
