// Stand-in for the PhonePe intent SDK's entry point, which no registry serves. No PhonePe app is
// installed here: every payment intent request fails with PhonePeInitException.
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

public class PhonePe {
    public static void init(Context context) {
    }

    public static Intent getTransactionIntent(TransactionRequest request) throws PhonePeInitException {
        throw new PhonePeInitException("PhonePe SDK stand-in: no PhonePe app installed");
    }

    public static Intent getImplicitIntent(Context context, TransactionRequest request, String packageName)
            throws PhonePeInitException {
        throw new PhonePeInitException("PhonePe SDK stand-in: no PhonePe app installed");
    }
}
