/*
 * Retrofit interface for a metro ticketing backend: station lists, fares between two station ids,
 * login for a token, ticket initiation, payment transaction, confirmation, lookup by PNR,
 * recommendations, system parameters and a log endpoint. Each method returns an unexecuted Call
 * that the caller must execute or enqueue. Fixed paths are relative, so they resolve against the
 * Retrofit base URL.
 */
package com.prileria.secure;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.Query;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.metro.MetroAllTicketResponse;
import com.teltevo.prileria.models.metro.MetroFareResponse;
import com.teltevo.prileria.models.metro.MetroInitiateTicketRequest;
import com.teltevo.prileria.models.metro.MetroInitiateTicketResponse;
import com.teltevo.prileria.models.metro.MetroStationResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroSuggestionResponse;
import com.teltevo.prileria.models.metro.MetroSystemParamsResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketTransactionResponse;
import com.teltevo.prileria.models.metro_ticketing.PaymentMode;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;

public interface MetroApi {
    /**
     * The pnr argument is substituted into the path and URL-encoded by Retrofit.
     */
    @GET("api/v1/tickets/{pnr}/")
    Call<MetroTicketResponse> getTicket(@Path("pnr") String pnr);

    @GET("api/v1/tickets/recommendations/")
    Call<MetroSuggestionResponse> getSuggestions(@Query("start_location_code") int startLocationCode);

    @GET
    Call<MetroAllTicketResponse> getAllTicketsByUrl(@Url String url);

    @GET("api/v1/dmrc/metro-stations/")
    Call<MetroStationResponse> getMetroStations();

    @GET
    Call<MetroStationResponse> getMetroStationsByUrl(@Url String url);

    @POST("api/v1/accounts/user/login/")
    Call<TokenResponse> login(@Body TokenRequest tokenRequest);

    /**
     * Both station ids travel as query parameters under these exact names.
     */
    @GET("api/v1/dmrc/fare-matrix/")
    Call<MetroFareResponse> getFareMatrix(@Query("source_station__station_id") int sourceStationId, @Query("destination_station__station_id") int destinationStationId);

    /**
     * The request object is serialized into the body by the configured converter, with utm_src
     * added to the query string.
     */
    @POST("api/v1/tickets/initiate/")
    Call<MetroInitiateTicketResponse> initiateTicket(@Body MetroInitiateTicketRequest metroInitiateTicketRequest, @Query("utm_src") String utmSource);

    /**
     * Pairs a path PNR with a PaymentMode body.
     */
    @POST("api/v1/tickets/{pnr}/transaction/")
    Call<MetroTicketTransactionResponse> getTicketTransaction(@Path("pnr") String pnr, @Body PaymentMode paymentMode);

    /**
     * All values go in the URL query string; Retrofit omits any String parameter that is null.
     */
    @GET("api/v1/log/")
    Call<GenericResponse> sendLog(@Query("utm_src") String utmSource, @Query("lat") double lat, @Query("lon") double lon, @Query("uuid") String uuid, @Query("pnr") String pnr, @Query("description") String description);

    @GET("api/v1/tickets/{pnr}/confirm/")
    Call<MetroTicketResponse> confirmTicket(@Path("pnr") String pnr);

    @GET("api/v1/dmrc/system-parameters/")
    Call<MetroSystemParamsResponse> getSystemParams();
}
