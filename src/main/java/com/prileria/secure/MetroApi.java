package com.prileria.secure;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.metro.MetroAllTicketResponse;
import com.teltevo.prileria.models.metro.MetroFareResponse;
import com.teltevo.prileria.models.metro.MetroInitiateTicketRequest;
import com.teltevo.prileria.models.metro.MetroInitiateTicketResponse;
import com.teltevo.prileria.models.metro.MetroStationResponse;
import com.teltevo.prileria.models.metro.MetroSuggestionResponse;
import com.teltevo.prileria.models.metro.MetroSystemParamsResponse;
import com.teltevo.prileria.models.metro.MetroTicketResponse;
import com.teltevo.prileria.models.metro.MetroTicketTransactionResponse;
import com.teltevo.prileria.models.metro.PaymentMode;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro.TokenResponse;

/**
 * Every path is relative, has no leading slash and ends with a slash. Keep that form for new
 * endpoints.
 */
public interface MetroApi {
    @wx1("api/v1/tickets/recommendations/")
    x00<MetroSuggestionResponse> getSuggestions(@yi4("start_location_code") int startLocationCode);

    /**
     * Has no fixed path. The whole target comes from the url argument.
     */
    @wx1
    x00<MetroAllTicketResponse> getAllTicketsByUrl(@t86 String url);

    @wx1("api/v1/dmrc/metro-stations/")
    x00<MetroStationResponse> getMetroStations();

    @wx1
    x00<MetroStationResponse> getMetroStationsByUrl(@t86 String url);

    @f14("api/v1/accounts/user/login/")
    x00<TokenResponse> login(@fv TokenRequest tokenRequest);

    /**
     * Both key strings must stay exactly as written, double underscores included.
     */
    @wx1("api/v1/dmrc/fare-matrix/")
    x00<MetroFareResponse> getFareMatrix(@yi4("source_station__station_id") int sourceStationId, @yi4("destination_station__station_id") int destinationStationId);

    @f14("api/v1/tickets/initiate/")
    x00<MetroInitiateTicketResponse> initiateTicket(@fv MetroInitiateTicketRequest metroInitiateTicketRequest, @yi4("utm_src") String utmSource);

    /**
     * The {pnr} segment and the pnr parameter string must keep the same name.
     */
    @f14("api/v1/tickets/{pnr}/transaction/")
    x00<MetroTicketTransactionResponse> getTicketTransaction(@j44("pnr") String pnr, @fv PaymentMode paymentMode);

    @wx1("api/v1/log/")
    x00<GenericResponse> sendLog(@yi4("utm_src") String utmSource, @yi4("lat") double lat, @yi4("lon") double lon, @yi4("uuid") String uuid, @yi4("pnr") String pnr, @yi4("description") String description);

    @wx1("api/v1/tickets/{pnr}/confirm/")
    x00<MetroTicketResponse> confirmTicket(@j44("pnr") String pnr);

    @wx1("api/v1/dmrc/system-parameters/")
    x00<MetroSystemParamsResponse> getSystemParams();
}
