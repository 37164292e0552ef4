package com.prileria.secure;

import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.micromobility.AllTicketsResponse;
import com.teltevo.prileria.models.micromobility.CancelRequest;
import com.teltevo.prileria.models.micromobility.EstimateRequest;
import com.teltevo.prileria.models.micromobility.InitiateRequest;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.micromobility.LocationUpdates;
import com.teltevo.prileria.models.ondc.EstimateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MicromobilityApi {
    @POST("api/v1/micromobility/bookings/initiate/")
    Call<InitiateResponse> initiateRide(@Body InitiateRequest request);

    @POST("api/v1/micromobility/bookings/{booking_id}/cancel/")
    Call<InitiateResponse> cancelRide(@Path("booking_id") String bookingId, @Body CancelRequest request);

    @GET("api/v1/micromobility/bookings/{booking_id}/")
    Call<InitiateResponse> getRideStatus(@Path("booking_id") String bookingId);

    @GET("api/v1/micromobility/bookings/{booking_id}/location/")
    Call<LocationUpdates> getLocationUpdates(@Path("booking_id") String bookingId);

    @POST("api/v1/micromobility/estimate/")
    Call<EstimateResponse> getEstimate(@Body EstimateRequest request);

    @POST("api/v1/accounts/user/login/")
    Call<TokenResponse> requestToken(@Body TokenRequest request);

    @GET("api/v1/micromobility/bookings/")
    Call<AllTicketsResponse> getAllTickets(@Query("iot_account_id") int iotAccountId);
}
