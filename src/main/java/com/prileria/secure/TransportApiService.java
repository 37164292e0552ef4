/*
 * Retrofit interface for bookings, fares, tickets, passes and user setup across two API versions.
 * Every v4 booking and fare call takes an Authorization header. The v1 ticket and pass calls
 * mostly send a request body instead; only getAllTickets, getLastTicket, getPass and getAllPasses
 * take the header. Each method returns an unexecuted Call, so nothing is sent until the caller
 * enqueues or executes it.
 */
package com.prileria.secure;

import com.teltevo.prileria.models.payment.CustomPaymentItem;
import com.teltevo.prileria.models.ticket_v4.AllBookings;
import com.teltevo.prileria.models.ticket_v4.ConfirmBookingRequest;
import com.teltevo.prileria.models.ticket_v4.ConfirmBookingResponse;
import com.teltevo.prileria.models.ticket_v4.CreateBookingRequest;
import com.teltevo.prileria.models.ticket_v4.CreateBookingResponse;
import com.teltevo.prileria.models.ticket_v4.NewFareDiscovery;
import com.teltevo.prileria.models.ticket_v4.NewFareOptions;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.models.ticket_v4.ViewBooking;
import com.teltevo.prileria.pass.AllPasses;
import com.teltevo.prileria.pass.DailyPass;
import com.teltevo.prileria.pass.LastPass;
import com.teltevo.prileria.pass.LastPassRequest;
import com.teltevo.prileria.pass.Pass;
import com.teltevo.prileria.pass.PassRequest;
import com.teltevo.prileria.pass.PassTxnToken;
import com.teltevo.prileria.pass.PassTxnTokenRequest;
import com.teltevo.prileria.pass.ValidatePass;
import com.teltevo.prileria.pass.ValidatePassRequest;
import com.teltevo.prileria.ticket.AllTickets;
import com.teltevo.prileria.ticket.FareDiscovery;
import com.teltevo.prileria.ticket.FareDiscoveryRequest;
import com.teltevo.prileria.ticket.FareOptions;
import com.teltevo.prileria.ticket.FareOptionsRequest;
import com.teltevo.prileria.ticket.InitUser;
import com.teltevo.prileria.ticket.InitUserRequest;
import com.teltevo.prileria.ticket.Issue;
import com.teltevo.prileria.ticket.IssueRequest;
import com.teltevo.prileria.ticket.LastTicket;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;
import com.teltevo.prileria.ticket.TxnToken;
import com.teltevo.prileria.ticket.TxnTokenRequest;
import com.teltevo.prileria.ticket.ValidateRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TransportApiService {
    /**
     * Accept-Language is sent per call alongside the token. Retrofit leaves out a header whose
     * value is null.
     */
    @GET("api/v4/bookings/")
    Call<AllBookings> getAllBookings(@Header("Authorization") String authorization, @Header("Accept-Language") String language);

    /**
     * Here the body comes before the header, the reverse of createBooking. Retrofit binds
     * parameters by annotation, so the order only matters to callers.
     */
    @POST("api/v4/bookings/confirm/")
    Call<ConfirmBookingResponse> confirmBooking(@Body ConfirmBookingRequest confirmBookingRequest, @Header("Authorization") String authorization);

    @POST("api/v4/bookings/")
    Call<CreateBookingResponse> createBooking(@Header("Authorization") String authorization, @Body CreateBookingRequest createBookingRequest);

    @GET("api/v4/bookings/{booking_id}/")
    Call<ViewBooking> getViewBooking(@Header("Authorization") String authorization, @Path("booking_id") String bookingId);

    @GET("api/v4/bookings/{booking_id}/payment-items/")
    Call<CustomPaymentItem> getCustomPaymentItem(@Header("Authorization") String authorization, @Path("booking_id") String bookingId);

    /**
     * The booking id goes in the path and the stop id in the query string. A null stop id drops
     * the query parameter.
     */
    @GET("api/v4/bookings/{booking_id}/validate/")
    Call<NewValidate> validateNewTicket(@Header("Authorization") String authorization, @Path("booking_id") String bookingId, @Query("stop_id") String stopId);

    /**
     * limit and offset are boxed, so passing null drops them from the query string. radius is a
     * primitive int and is always sent, even as 0.
     */
    @GET("api/v4/fare-discovery/")
    Call<NewFareDiscovery> getNewFareDiscovery(@Header("Authorization") String authorization, @Query("origin_uuid") String originUuid, @Query("limit") Integer limit, @Query("offset") Integer offset, @Query("radius") int radius);

    /**
     * The same split applies here: a null limit, projection or destination is omitted, while
     * radius is always present.
     */
    @GET("api/v4/fare-options/")
    Call<NewFareOptions> getNewFareOptions(@Header("Authorization") String authorization, @Query("projection") String projection, @Query("limit") Integer limit, @Query("radius") int radius, @Query("destination") String destination);

    @POST("api/v1/ticket/")
    Call<Ticket> getTicket(@Body TicketRequest ticketRequest);

    @POST("api/v1/ticket/fare-discovery/")
    Call<FareDiscovery> getFareDiscovery(@Body FareDiscoveryRequest fareDiscoveryRequest);

    @POST("api/v1/ticket/fare-options/")
    Call<FareOptions> getFareOptions(@Body FareOptionsRequest fareOptionsRequest);

    @POST("api/v1/ticket/txn-token/")
    Call<TxnToken> getTxnToken(@Body TxnTokenRequest txnTokenRequest);

    @GET("api/v1/tickets/")
    Call<AllTickets> getAllTickets(@Header("Authorization") String authorization);

    @GET("api/v1/tickets/last/")
    Call<LastTicket> getLastTicket(@Header("Authorization") String authorization);

    /**
     * Unlike validateNewTicket, this v1 validation posts a body instead of using a path and query,
     * yet it parses into the same NewValidate type.
     */
    @POST("api/v1/ticket/validate/")
    Call<NewValidate> validateTicket(@Body ValidateRequest validateRequest);

    @POST("api/v1/user/init/")
    Call<InitUser> initUser(@Body InitUserRequest initUserRequest);

    @POST("api/v1/ticket/issue/")
    Call<Issue> issueTicket(@Body IssueRequest issueRequest);

    @POST("api/v1/pass/")
    Call<DailyPass> getDailyPass(@Body PassRequest passRequest);

    /**
     * This is the only v1 call that combines a path parameter with the Authorization header.
     */
    @GET("api/v1/pass/{pass_id}/")
    Call<Pass> getPass(@Path("pass_id") String passId, @Header("Authorization") String authorization);

    @POST("api/v1/pass/txn-token/")
    Call<PassTxnToken> getPassTxnToken(@Body PassTxnTokenRequest passTxnTokenRequest);

    @GET("api/v1/passes/")
    Call<AllPasses> getAllPasses(@Header("Authorization") String authorization);

    /**
     * The last pass is fetched with a POST body, whereas getLastTicket uses a GET with the header.
     */
    @POST("api/v1/pass/last/")
    Call<LastPass> getLastPass(@Body LastPassRequest lastPassRequest);

    @POST("api/v1/pass/validate/")
    Call<ValidatePass> validatePass(@Body ValidatePassRequest validatePassRequest);
}
