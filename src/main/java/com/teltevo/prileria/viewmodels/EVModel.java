/*
 * Exposes six EV charging queries to screens: connectors, a search object, station details, a
 * vendor list, stations for one id and stations for an EVRequest. The client reference, read once
 * when the ViewModel is built, is the only state kept.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.ev.EVConnector;
import com.teltevo.prileria.ev.EVRequest;
import com.teltevo.prileria.ev.EVSearch;
import com.teltevo.prileria.ev.EVStations;
import com.teltevo.prileria.networking.EvStationsClient;

import java.util.List;

/**
 * EV charging stations; each method forwards to the shared EvStationsClient and returns its
 * LiveData unchanged.
 */
public class EVModel extends ViewModel {

    private final EvStationsClient evStationsClient = EvStationsClient.getInstance();

    public LiveData<List<EVConnector>> getConnectors() {
        return evStationsClient.getConnectors();
    }

    public LiveData<EVSearch> getEvSearch() {
        return evStationsClient.getSearch();
    }

    public LiveData<EVStations> getEVStationDetails() {
        return evStationsClient.getStations();
    }

    /**
     * The vendor names come from the client's getFilters call.
     */
    public LiveData<List<String>> getEvVendorsList() {
        return evStationsClient.getFilters();
    }

    /**
     * The id is handed to getStationsForQuery as its query, with no check here.
     */
    public LiveData<EVStations> getEvDetailsById(String id) {
        return evStationsClient.getStationsForQuery(id);
    }

    public LiveData<EVStations> getNearByEvStationDetails(EVRequest evRequest) {
        return evStationsClient.searchStations(evRequest);
    }
}
