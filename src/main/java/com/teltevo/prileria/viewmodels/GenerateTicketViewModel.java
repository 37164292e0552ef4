/*
 * Creates tickets and sends logs by calling TicketClient.getInstance() again in each method
 * instead of holding a field. It returns the client's LiveData for either the ticket or the
 * log-send response.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.networking.TicketClient;
import com.teltevo.prileria.ticket.SendLog;
import com.teltevo.prileria.ticket.SendLogResponse;
import com.teltevo.prileria.ticket.Ticket;
import com.teltevo.prileria.ticket.TicketRequest;
import androidx.lifecycle.ViewModel;

public class GenerateTicketViewModel extends ViewModel {

    public LiveData<Ticket> confirmation(TicketRequest ticketRequest) {
        return TicketClient.getInstance().createTicket(ticketRequest);
    }

    public LiveData<SendLogResponse> send_log(SendLog sendLog){
        return TicketClient.getInstance().sendLog(sendLog);
    }
}
