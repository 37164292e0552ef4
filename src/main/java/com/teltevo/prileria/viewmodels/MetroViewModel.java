/*
 * Passes metro requests from screens to MetroRepository and hands back the repository's LiveData
 * unchanged, so callers observe results rather than receive them. Each method first reassigns the
 * field from MetroRepository.getInstance(), then makes one repository call with its arguments as
 * given. No method depends on another having run, and nothing is cached between calls. The method
 * names differ from the repository methods they call, so a search for one will not find the other.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.metro.LocationLog;
import com.teltevo.prileria.models.metro.MetroAllTicketResponse;
import com.teltevo.prileria.models.metro.MetroFareResponse;
import com.teltevo.prileria.models.metro.MetroInitiateTicketRequest;
import com.teltevo.prileria.models.metro.MetroInitiateTicketResponse;
import com.teltevo.prileria.models.metro.MetroStationResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroSuggestionResponse;
import com.teltevo.prileria.models.metro.MetroSystemParamsResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketTransactionResponse;
import com.teltevo.prileria.models.metro_ticketing.PaymentMode;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.networking.MetroRepository;
import androidx.lifecycle.ViewModel;

public class MetroViewModel extends ViewModel{

    /**
     * Null until the first method runs. Every method assigns it just before using it, so no method
     * ever reads a value left by an earlier call.
     */
    private MetroRepository metroRepository;

    public LiveData<TokenResponse> generateToken(TokenRequest request){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.requestToken(request);
    }

    public LiveData<MetroStationResponse> getAllMetroStations(String query){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getStation(query);
    }

    public LiveData<MetroStationResponse> getAllMetroStops(){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getStations();
    }

    /**
     * stationA and stationB go to getFare in the same order with no checks, so any range or
     * equality rule for them lies with the repository.
     */
    public LiveData<MetroFareResponse> getFare(int stationA, int stationB){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getFare(stationA, stationB);
    }

    /**
     * type is passed through as a plain String beside the request; nothing here checks its value.
     */
    public LiveData<MetroInitiateTicketResponse> initMetroTicket(MetroInitiateTicketRequest request, String type){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.initiateMetroTicket(request, type);
    }

    public LiveData<MetroTicketTransactionResponse> createMetroTxn(String transactionId, PaymentMode request){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.submitTicketTransaction(transactionId, request);
    }

    /**
     * iotAccountId is a String here, while MicroMobilityViewModel.getBookings takes an int for a
     * parameter of the same name, so callers may need to convert between the two.
     */
    public LiveData<MetroAllTicketResponse> allMetroTickets(String iotAccountId){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getAllTickets(iotAccountId);
    }

    public LiveData<MetroTicketResponse> confirmMetroTicket(String ticketId){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getTicket(ticketId);
    }

    /**
     * All seven arguments reach reportLocation in the same order. latitude and longitude are
     * doubles but sourceLat is a String, so the compiler will accept panicLocation, source and
     * sourceLat in any order, and a swap there goes unnoticed.
     */
    public LiveData<GenericResponse> sendLog(String ticketId, double latitude, double longitude, String panicLocation, String source, String sourceLat, LocationLog locationLog){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.reportLocation(ticketId, latitude, longitude, panicLocation, source, sourceLat, locationLog);
    }

    /**
     * The int type is forwarded untouched; its allowed values are decided by getSuggestions.
     */
    public LiveData<MetroSuggestionResponse> getMetroSuggestions(int type){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getSuggestions(type);
    }

    public LiveData<MetroSystemParamsResponse> getMetroParams(){
        metroRepository = MetroRepository.getInstance();
        return metroRepository.getSystemParams();
    }
}
