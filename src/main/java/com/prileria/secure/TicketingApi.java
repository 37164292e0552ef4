/*
 * Retrofit interface for a ticket order. initiate posts a list of BusMetroData. confirm and
 * transaction each place the given order id in the URL path, confirm by GET and transaction by
 * POST with no body.
 */
package com.prileria.secure;

import com.teltevo.prileria.models.integrateticketing.ConfirmResponse;
import com.teltevo.prileria.models.integrateticketing.InitiateRequest;
import com.teltevo.prileria.models.integrateticketing.InitiateResponse;
import com.teltevo.prileria.models.integrateticketing.TransactionResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TicketingApi {
    @GET("api/v1/tickets/{order_id}/confirm/")
    Call<ConfirmResponse> confirm(@Path("order_id") String orderId);

    @POST("api/v1/tickets/initiate/")
    Call<InitiateResponse> initiate(@Body List<InitiateRequest.BusMetroData> data);

    @POST("api/v1/tickets/{order_id}/transaction/")
    Call<TransactionResponse> transaction(@Path("order_id") String orderId);
}
