/*
 * Gives screens trip-planner directions between two places and the stops for one stop id, keeping
 * only a repository reference taken when the ViewModel is built.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.models.directions.AllStopsResponse;
import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.networking.DirectionRepository;

/**
 * Trip-planner directions and stops; each method forwards to the shared DirectionRepository and
 * returns its LiveData unchanged.
 */
public class DirectionsViewModel extends ViewModel {

    private final DirectionRepository directionRepository = DirectionRepository.getInstance();

    /**
     * The eight Strings are passed by position in this order: names, then origin and destination
     * coordinates, then arrival before departure; swapped arguments still compile and send the
     * wrong values.
     */
    public LiveData<DirectionResponse> getDirectionsResponseUpdated(String from, String to, String oLat, String oLon, String dLat, String dLon, String arrivalTime, String departureTime) {
        return directionRepository.fetchDirectionsOptions(from, to, oLat, oLon, dLat, dLon, arrivalTime, departureTime);
    }

    public LiveData<AllStopsResponse> getStops(String stopId) {
        return directionRepository.fetchStopsById(stopId);
    }
}
