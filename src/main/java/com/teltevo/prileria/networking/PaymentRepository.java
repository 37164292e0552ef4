package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.CheckoutResponse;
import com.prileria.secure.FareRequest;
import com.prileria.secure.PaymentApi;
import com.prileria.secure.PaymentResponse;
import com.prileria.secure.TransactionRequest;


/**
 * Checkout calls on PaymentApi, on the client that carries the API key. Each returns its holder
 * at once; the body of a successful reply is set on it, null otherwise.
 */
public class PaymentRepository {

    public static PaymentRepository instance;
    public final PaymentApi api = ApiClient.createApiKeyService(PaymentApi.class);

    public static PaymentRepository getInstance() {
        if (instance == null) {
            instance = new PaymentRepository();
        }
        return instance;
    }

    public MutableLiveData<CheckoutResponse> requestCheckout(FareRequest fareRequest) {
        return OndcService.post(api.requestCheckout(fareRequest));
    }

    public MutableLiveData<PaymentResponse> initiateTransaction(TransactionRequest transactionRequest) {
        return OndcService.post(api.initiateTransaction(transactionRequest));
    }
}
