// Stand-in for the Paytm All-in-One SDK's transaction callback, which no registry serves.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle bundle);

    void networkNotAvailable();

    void onErrorProceed(String message);

    void clientAuthenticationFailed(String message);

    void someUIErrorOccurred(String message);

    void onErrorLoadingWebPage(int errorCode, String message, String url);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String message, Bundle bundle);
}
