/*
 * Exposes five support-ticket calls to screens: create, create with an attachment, reply, reply
 * with an attachment and update. An attachment travels only as a file path string, so opening and
 * reading the file is left to FreshDeskClient.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.models.freshdesk.FreshDeskReplyRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;
import com.teltevo.prileria.networking.FreshDeskClient;

/**
 * Support tickets; each method forwards to the shared FreshDeskClient and returns its LiveData
 * unchanged.
 */
public class FreshDeskViewModel extends ViewModel {

    private final FreshDeskClient freshDeskClient = FreshDeskClient.getInstance();

    public LiveData<FreshDeskTicketResponse> createNewTicket(FreshDeskRequest request) {
        return freshDeskClient.createTicket(request);
    }

    public LiveData<FreshDeskTicketResponse> createNewTicketWithAttachment(FreshDeskRequest request, String filePath) {
        return freshDeskClient.createTicketWithAttachment(request, filePath);
    }

    /**
     * ticketId is a boxed Long here and is passed on as it is, null included.
     */
    public LiveData<FreshDeskTicketResponse> replyToTicket(Long ticketId, FreshDeskReplyRequest message) {
        return freshDeskClient.replyToTicket(ticketId, message);
    }

    public LiveData<FreshDeskTicketResponse> replyToTicketWithAttachment(Long ticketId, FreshDeskReplyRequest message, String filePath) {
        return freshDeskClient.replyToTicketWithAttachment(ticketId, message, filePath);
    }

    /**
     * ticketId is a primitive long, so a caller that holds a null Long fails with a
     * NullPointerException while unboxing, before the client is reached.
     */
    public LiveData<FreshDeskTicketResponse> updateFreshdeskTicket(long ticketId, FreshDeskRequest request) {
        return freshDeskClient.updateTicket(ticketId, request);
    }
}
