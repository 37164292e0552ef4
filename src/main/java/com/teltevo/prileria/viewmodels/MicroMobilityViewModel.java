/*
 * Hands micromobility ride requests from screens to MicromobilityService and returns that
 * service's LiveData untouched. The service is fetched once per view model in an instance
 * initializer and kept in a final field, so each method is a single delegating call with no set-up
 * and no required order. estimate pairs a micromobility EstimateRequest with an EstimateResponse
 * from the ondc model package.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.micromobility.AllTicketsResponse;
import com.teltevo.prileria.models.micromobility.CancelRequest;
import com.teltevo.prileria.models.micromobility.EstimateRequest;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.micromobility.InitiateRequest;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.micromobility.LocationUpdates;
import com.teltevo.prileria.networking.MicromobilityService;
import androidx.lifecycle.ViewModel;

public class MicroMobilityViewModel extends ViewModel {

    private final MicromobilityService microMobilityRepository;

    {
        // Instance initializers run before any constructor body, so the final field is set before
        // any method can be called.
        microMobilityRepository = MicromobilityService.getInstance();
    }

    public LiveData<InitiateResponse> initiate(InitiateRequest request){
        return microMobilityRepository.initiateRide(request);
    }

    /**
     * cancel, initiate and getPnrStatus all return InitiateResponse, so one observer type handles
     * all three.
     */
    public LiveData<InitiateResponse> cancel(String bookingId, CancelRequest request){
        return microMobilityRepository.cancelRide(bookingId, request);
    }

    public LiveData<InitiateResponse> getPnrStatus(String bookingId){
        return microMobilityRepository.getRideStatus(bookingId);
    }

    public LiveData<LocationUpdates> getPnrLocationStatus(String bookingId){
        return microMobilityRepository.getLocationUpdates(bookingId);
    }

    public LiveData<EstimateResponse> estimate(EstimateRequest estimateRequest){
        return microMobilityRepository.getEstimate(estimateRequest);
    }

    public LiveData<TokenResponse> login(TokenRequest request){
        return microMobilityRepository.requestToken(request);
    }

    /**
     * iotAccountId is an int here, unlike the String taken by MetroViewModel.allMetroTickets.
     */
    public LiveData<AllTicketsResponse> getBookings(int iotAccountId){
        return microMobilityRepository.getAllTickets(iotAccountId);
    }
}
