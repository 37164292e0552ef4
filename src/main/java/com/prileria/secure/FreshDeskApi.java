/*
 * Retrofit service for a help-desk ticket API: list tickets by an email query, create a ticket,
 * update one by numeric id and reply by string id. Paths are relative to the Retrofit base URL,
 * and each returned Call sends nothing until it is executed or enqueued.
 */
package com.prileria.secure;

import retrofit2.http.Query;

import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.GET;

import com.teltevo.prileria.models.freshdesk.FreshDeskReplyRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;

import java.util.List;

import okhttp3.RequestBody;

public interface FreshDeskApi {

    @GET("tickets")
    Call<List<FreshDeskTicketResponse>> listTickets(
            @Query("email") String email
    );

    @POST("tickets")
    Call<FreshDeskTicketResponse> createTicket(
            @Body FreshDeskRequest request
    );

    /**
     * The raw variants send a prebuilt OkHttp RequestBody as is instead of converting a model
     * object.
     */
    @POST("tickets")
    Call<FreshDeskTicketResponse> createTicketRaw(
            @Body RequestBody body
    );

    @PUT("tickets/{id}")
    Call<FreshDeskTicketResponse> updateTicket(
            @Path("id") long id,
            @Body FreshDeskRequest request
    );

    @POST("tickets/{id}/reply")
    Call<FreshDeskTicketResponse> replyToTicket(
            @Path("id") String id,
            @Body FreshDeskReplyRequest request
    );

    @POST("tickets/{id}/reply")
    Call<FreshDeskTicketResponse> replyToTicketRaw(
            @Path("id") String id,
            @Body RequestBody body
    );

    /**
     * Same method and path as createTicketRaw.
     */
    @POST("tickets")
    Call<FreshDeskTicketResponse> createTicketBody(
            @Body RequestBody body
    );
}
