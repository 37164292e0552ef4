/*
 * Exposes eight transit queries to screens: route and stop lists in two variants each, nearby
 * stops, one route's detail, a bus's metadata and the metro timetable. The ViewModel holds nothing
 * but the repository reference, so any caching, refreshing or language choice is decided inside
 * TransitRepository from the arguments passed through.
 */
package com.teltevo.prileria.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.data.AllRouteResponse;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.data.NearByStopsRequest;
import com.teltevo.prileria.data.RouteDetailRequest;
import com.teltevo.prileria.data.RouteResponse;
import com.teltevo.prileria.live.BusMetaData;
import com.teltevo.prileria.live.MetroTimeTableResponse;
import com.teltevo.prileria.networking.TransitRepository;

/**
 * Routes, stops, bus metadata and the metro timetable; each forwards to the shared
 * TransitRepository and returns its LiveData unchanged.
 */
public class DataViewModel extends ViewModel {

    /**
     * Read once during field initialization, so all eight methods of one ViewModel reach the same
     * repository object for its whole life.
     */
    private final TransitRepository transitRepository = TransitRepository.getInstance();

    /**
     * The DIMTS route and stop methods pass force, Context and langIndex through as given; the
     * DMRC ones take no arguments, so every call to them makes the same repository call.
     */
    public LiveData<AllRouteResponse> getAllRouteLiveDataDIMTS(GenericRequest genericRequest, boolean force, Context context, int langIndex) {
        return transitRepository.getRoutes(genericRequest, force, context, langIndex);
    }

    public LiveData<AllRouteResponse> getAllRouteLiveDataDMRC() {
        return transitRepository.getAllRoutes();
    }

    public LiveData<AllStopsResponse> getAllStopsLiveDataDIMTS(GenericRequest genericRequest, boolean force, Context context, int langIndex) {
        return transitRepository.getStops(genericRequest, force, context, langIndex);
    }

    public LiveData<AllStopsResponse> getAllStopsLiveDataDMRC() {
        return transitRepository.getAllStops();
    }

    public LiveData<BusMetaData> getBusMetaData(String busId) {
        return transitRepository.getBusMetaData(busId);
    }

    public LiveData<AllStopsResponse> getNearByStopsDIMTS(NearByStopsRequest nearByStopsRequest, boolean force, Context context) {
        return transitRepository.getNearbyStops(nearByStopsRequest, force, context);
    }

    public LiveData<RouteResponse> getRouteLiveDataDIMTS(RouteDetailRequest routeDetailRequest) {
        return transitRepository.getRouteDetail(routeDetailRequest);
    }

    public LiveData<MetroTimeTableResponse> getTimetableDMRC() {
        return transitRepository.getMetroTimetable();
    }
}
