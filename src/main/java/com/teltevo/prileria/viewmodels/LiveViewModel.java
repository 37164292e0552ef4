package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.live.BusesOnRouteRequest;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.live.LiveRequest;
import com.teltevo.prileria.models.LiveBusData;
import com.teltevo.prileria.networking.LiveRepository;

import java.util.List;

/**
 * Live bus positions; each method forwards to LiveRepository and returns its LiveData unchanged.
 */
public class LiveViewModel extends ViewModel {

    /** getInstance() sets the static api that LiveRepository's methods call. */
    {
        LiveRepository.getInstance();
    }

    public LiveData<List<LiveItem>> get_nearby_bus(LiveRequest liveRequest) {
        return LiveRepository.getLiveItems(liveRequest);
    }

    public LiveData<List<LiveItem>> buses_on_route(BusesOnRouteRequest busesOnRouteRequest) {
        return LiveRepository.getBusesOnRoute(busesOnRouteRequest);
    }

    public LiveData<LiveBusData> get_bus_data(String busId) {
        return LiveRepository.getLiveBus(busId);
    }
}
