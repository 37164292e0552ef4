package com.prileria.secure;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Web checkout of PaymentPWAActivity. The paths are this project's own: the original ones are
 * not in the tree.
 */
public interface PaymentApi {
    @POST("api/v1/checkout/")
    Call<CheckoutResponse> requestCheckout(@Body FareRequest fareRequest);

    @POST("api/v1/checkout/transaction/")
    Call<PaymentResponse> initiateTransaction(@Body TransactionRequest transactionRequest);
}
