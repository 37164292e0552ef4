/*
 * Serves the ticketing screens with fourteen calls: user init, ticket validation, booking and
 * viewing, ticket confirmation, payment options and transaction tokens, issue reports, and daily
 * and other passes. No field holds the repository, so nothing carries over from one call to the
 * next. Some calls take a single request object; the booking and pass-list calls take an
 * authorization string plus ids.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.models.payment.CustomPaymentItem;
import com.teltevo.prileria.models.ticket_v4.CreateBookingRequest;
import com.teltevo.prileria.models.ticket_v4.CreateBookingResponse;
import com.teltevo.prileria.models.ticket_v4.NewValidate;
import com.teltevo.prileria.models.ticket_v4.ViewBooking;
import com.teltevo.prileria.networking.TransportRepository;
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
import com.teltevo.prileria.ticket.InitUser;
import com.teltevo.prileria.ticket.InitUserRequest;
import com.teltevo.prileria.ticket.Issue;
import com.teltevo.prileria.ticket.IssueRequest;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;
import com.teltevo.prileria.ticket.TxnToken;
import com.teltevo.prileria.ticket.TxnTokenRequest;

/**
 * Ticket, pass and user calls; each looks up the shared TransportRepository when it is made,
 * forwards to it and returns its LiveData unchanged.
 */
public class TicketModel extends ViewModel {

    public LiveData<InitUser> inituser(InitUserRequest initUserRequest) {
        return TransportRepository.getInstance().initUser(initUserRequest);
    }

    /**
     * Three Strings go to validateNewTicket by position, in the order authorization, bookingId,
     * stopId; a swap compiles and sends the wrong values.
     */
    public LiveData<NewValidate> validate(String authorization, String bookingId, String stopId) {
        return TransportRepository.getInstance().validateNewTicket(authorization, bookingId, stopId);
    }

    public LiveData<CreateBookingResponse> createBooking(String authorization, CreateBookingRequest createBookingRequest) {
        return TransportRepository.getInstance().createBooking(authorization, createBookingRequest);
    }

    /**
     * Uses the same authorization-then-bookingId order as getpaymentoptions.
     */
    public LiveData<ViewBooking> viewBooking(String authorization, String bookingId) {
        return TransportRepository.getInstance().fetchViewBooking(authorization, bookingId);
    }

    public LiveData<Ticket> confirmation(TicketRequest ticketRequest) {
        return TransportRepository.getInstance().fetchTicket(ticketRequest);
    }

    public LiveData<CustomPaymentItem> getpaymentoptions(String authorization, String bookingId) {
        return TransportRepository.getInstance().fetchCustomPaymentItem(authorization, bookingId);
    }

    /**
     * The TxnTokenRequest carries the order id and three integer codes; passes use
     * fetchpaymenttokendailypass with their own request type instead.
     */
    public LiveData<TxnToken> fetchpaymenttoken(TxnTokenRequest txnTokenRequest) {
        return TransportRepository.getInstance().fetchTxnToken(txnTokenRequest);
    }

    public LiveData<Issue> reportissue(IssueRequest issueRequest) {
        return TransportRepository.getInstance().issueTicket(issueRequest);
    }

    /**
     * passId comes first and authorization second, the reverse of the booking calls, where
     * authorization leads; both are Strings, so a swap compiles.
     */
    public LiveData<Pass> fetchdailypassformfields(String passId, String authorization) {
        return TransportRepository.getInstance().fetchPass(passId, authorization);
    }

    public LiveData<ValidatePass> validatedailypass(ValidatePassRequest validatePassRequest) {
        return TransportRepository.getInstance().validatePass(validatePassRequest);
    }

    /**
     * Pass counterpart of fetchpaymenttoken, taking a PassTxnTokenRequest.
     */
    public LiveData<PassTxnToken> fetchpaymenttokendailypass(PassTxnTokenRequest passTxnTokenRequest) {
        return TransportRepository.getInstance().fetchPassTxnToken(passTxnTokenRequest);
    }

    /**
     * Daily-pass counterpart of confirmation, which returns a DailyPass for a PassRequest.
     */
    public LiveData<DailyPass> confirmationdailypass(PassRequest passRequest) {
        return TransportRepository.getInstance().fetchDailyPass(passRequest);
    }

    public LiveData<LastPass> userlastpass(LastPassRequest lastPassRequest) {
        return TransportRepository.getInstance().fetchLastPass(lastPassRequest);
    }

    /**
     * Needs only the authorization string; no request object or id is sent.
     */
    public LiveData<AllPasses> getuserpasses(String authorization) {
        return TransportRepository.getInstance().fetchAllPasses(authorization);
    }
}
