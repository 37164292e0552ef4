/*
 * Forwards ONDC booking and pass requests from screens to OndcService and returns the service's
 * LiveData without touching it. The service is obtained once per instance by an instance
 * initializer, so each method is a one-line delegation. The methods form a ticket group (estimate,
 * initiate, info, confirm, transaction, tickets) and a pass group (fetchPasses, selectPass,
 * initiatePass, transactionPass, passes). The view model keeps no ids between calls, so any id or
 * pnr a later call needs must be carried by the caller from an earlier response.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.ConfirmResponse;
import com.teltevo.prileria.models.ondc.EstimateRequest;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.ondc.InitiatePassResponse;
import com.teltevo.prileria.models.ondc.InitiateRequest;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.PassTypes;
import com.teltevo.prileria.models.ondc.SelectPassRequest;
import com.teltevo.prileria.models.ondc.SelectPassResponse;
import com.teltevo.prileria.models.ondc.TransactionRequest;
import com.teltevo.prileria.models.ondc.TransactionResponse;
import com.teltevo.prileria.models.ondc.UserPasses;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.ondc.UserTickets;
import com.teltevo.prileria.networking.OndcService;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Screens create it with new or through ViewModelProvider. The field is
 * package-private and not final, so code in this package can replace the service after the
 * initializer sets it.
 */
public class OndcViewModel extends ViewModel {

    OndcService ondcRepository;

    {
        // Runs before any constructor body, so the service is in place before the first method
        // call no matter how the instance was made.
        ondcRepository = OndcService.getInstance();
    }

    public LiveData<AuthResponse> login(UserProfile userProfile){
        return ondcRepository.authenticateUser(userProfile);
    }

    public LiveData<EstimateResponse> estimate(EstimateRequest estimateRequest){
        return ondcRepository.getEstimate(estimateRequest);
    }

    public LiveData<InitiateResponse> initiate(InitiateRequest initiateRequest){
        return ondcRepository.initiateOrder(initiateRequest);
    }

    public LiveData<InitiateResponse> info(String id){
        return ondcRepository.getInitiateStatus(id);
    }

    public LiveData<ConfirmResponse> confirm(String id){
        return ondcRepository.confirmOrder(id);
    }

    public LiveData<TransactionResponse> transaction(String id, TransactionRequest request){
        return ondcRepository.submitTransaction(id, request);
    }

    public LiveData<UserTickets> tickets(int iotAccountId){
        return ondcRepository.getUserTickets(iotAccountId);
    }

    /**
     * Nothing here downloads or unzips anything. It only returns fetchRawBody's LiveData of a raw
     * ResponseBody, which the observer has to read and close itself.
     */
    public LiveData<ResponseBody> downloadZipFile(){
        return ondcRepository.fetchRawBody();
    }

    public LiveData<PassTypes> fetchPasses(){
        return ondcRepository.getPassTypes();
    }

    public LiveData<SelectPassResponse> selectPass(SelectPassRequest selectPassRequest){
        return ondcRepository.selectPass(selectPassRequest);
    }

    /**
     * The file part and the map of named RequestBody parts go to initiatePass as given. Building
     * them, including their content types, is left to the caller.
     */
    public LiveData<InitiatePassResponse> initiatePass(MultipartBody.Part file, Map<String, RequestBody> parts){
        return ondcRepository.initiatePass(file, parts);
    }

    /**
     * Identified by pnr, while the ticket transaction above is identified by id, so the two
     * payment calls take their keys from different earlier responses.
     */
    public LiveData<TransactionResponse> transactionPass(String pnr, TransactionRequest request){
        return ondcRepository.submitPassTransaction(pnr, request);
    }

    /**
     * page is forwarded as is. The pass list is paged, while the ticket list is looked up by
     * account id.
     */
    public LiveData<UserPasses> passes(int page){
        return ondcRepository.getUserPasses(page);
    }
}
