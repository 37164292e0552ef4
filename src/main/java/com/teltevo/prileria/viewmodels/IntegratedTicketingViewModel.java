/*
 * Runs an integrated bus and metro ticket flow through the shared TicketingRepository. initiate
 * sends a list of bus/metro entries, and confirm and transaction both look up results by
 * transaction id. Like DirectionParkNRideViewModel, it does not extend ViewModel.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.integrateticketing.ConfirmResponse;
import com.teltevo.prileria.models.integrateticketing.InitiateRequest;
import com.teltevo.prileria.models.integrateticketing.InitiateResponse;
import com.teltevo.prileria.models.integrateticketing.TransactionResponse;
import com.teltevo.prileria.networking.TicketingRepository;

import java.util.List;

public class IntegratedTicketingViewModel {

    TicketingRepository integratedTicketingRepository = TicketingRepository.getInstance();

    public LiveData<InitiateResponse> initiate(List<InitiateRequest.BusMetroData> initiateRequest){
        return integratedTicketingRepository.initiateTicket(initiateRequest);
    }

    public LiveData<ConfirmResponse> confirm(String transactionId){
        return integratedTicketingRepository.confirm(transactionId);
    }

    /**
     * Returns the transaction record fetched through fetchTransaction, which is a separate
     * repository call from confirm above.
     */
    public LiveData<TransactionResponse> transaction(String transactionId){
        return integratedTicketingRepository.fetchTransaction(transactionId);
    }

}
