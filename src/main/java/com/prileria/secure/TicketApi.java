/*
 * Retrofit interface with two POST calls, one creating a ticket from a TicketRequest body and one
 * sending a SendLog body. Each returns an unexecuted Call that the caller must enqueue or execute.
 */
package com.prileria.secure;

import com.teltevo.prileria.ticket.SendLog;
import com.teltevo.prileria.ticket.SendLogResponse;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TicketApi {
    @POST("api/v1/tickets/")
    Call<Ticket> createTicket(@Body TicketRequest request);

    @POST("api/v1/log/")
    Call<SendLogResponse> sendLog(@Body SendLog request);
}
