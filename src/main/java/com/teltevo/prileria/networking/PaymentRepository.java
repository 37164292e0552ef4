package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.CheckoutResponse;
import com.prileria.secure.FareRequest;
import com.prileria.secure.PaymentApi;
import com.prileria.secure.PaymentResponse;
import com.prileria.secure.TransactionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        return enqueue(api.requestCheckout(fareRequest));
    }

    public MutableLiveData<PaymentResponse> initiateTransaction(TransactionRequest transactionRequest) {
        return enqueue(api.initiateTransaction(transactionRequest));
    }

    // The body of a successful reply, or null for an error reply or a failure.
    private static <T> MutableLiveData<T> enqueue(Call<T> call) {
        final MutableLiveData<T> result = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result.setValue(null);
            }
        });
        return result;
    }
}
