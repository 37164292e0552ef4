/*
 * Exposes micromobility operations (starting, cancelling and checking rides, location updates,
 * fare estimates, tokens and ticket lists) as LiveData results. Each method builds a call on the
 * shared api object and passes it to OndcService.post, whose MutableLiveData the caller observes.
 * Callers normally reach it through getInstance.
 */
package com.teltevo.prileria.networking;

import android.util.Log;

import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.micromobility.AllTicketsResponse;
import com.teltevo.prileria.models.micromobility.CancelRequest;
import com.teltevo.prileria.models.micromobility.EstimateRequest;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.micromobility.InitiateRequest;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.micromobility.LocationUpdates;
import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.MicromobilityApi;
import com.prileria.secure.StringDecryptor;

import org.json.JSONObject;

/**
 * Micromobility calls. A 4xx error body is parsed into the response's message and description;
 * other failures deliver null.
 */
public class MicromobilityService {
    /**
     * Holds the shared instance; null until the first getInstance call.
     */
    public static MicromobilityService instance;
    /**
     * Built once per instance by ApiClient from the MicromobilityApi interface; every request
     * method gets its call from it.
     */
    public final MicromobilityApi api;

    public MicromobilityService() {
        this.api = ApiClient.createMicroMobilityService(MicromobilityApi.class);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MicromobilityService getInstance() {
        if (MicromobilityService.instance == null) {
            MicromobilityService.instance = new MicromobilityService();
        }
        return MicromobilityService.instance;
    }

    public MutableLiveData<InitiateResponse> initiateRide(InitiateRequest request) {
        return OndcService.post(api.initiateRide(request));
    }

    /**
     * The booking id picks the ride, and the cancel request is sent with it; the result has the
     * same type as initiateRide's.
     */
    public MutableLiveData<InitiateResponse> cancelRide(String bookingId, CancelRequest request) {
        return OndcService.post(api.cancelRide(bookingId, request));
    }

    /**
     * Ride status comes back as an InitiateResponse, the same type as initiation and cancellation.
     */
    public MutableLiveData<InitiateResponse> getRideStatus(String bookingId) {
        return OndcService.post(api.getRideStatus(bookingId));
    }

    public MutableLiveData<LocationUpdates> getLocationUpdates(String bookingId) {
        return OndcService.post(api.getLocationUpdates(bookingId));
    }

    public MutableLiveData<EstimateResponse> getEstimate(EstimateRequest request) {
        return OndcService.post(api.getEstimate(request));
    }

    public MutableLiveData<TokenResponse> requestToken(TokenRequest request) {
        return OndcService.post(api.requestToken(request));
    }

    /**
     * Fetches the tickets for the given numeric account id.
     */
    public MutableLiveData<AllTicketsResponse> getAllTickets(int iotAccountId) {
        return OndcService.post(api.getAllTickets(iotAccountId));
    }
}
