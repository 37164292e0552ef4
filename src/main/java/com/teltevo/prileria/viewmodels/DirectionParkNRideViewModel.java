/*
 * Forwards a park-and-ride directions query to the shared ParkAndRideRepository, passing all eight
 * string arguments in the same order and returning its LiveData. It does not extend ViewModel, so
 * it is created directly.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.networking.ParkAndRideRepository;

public class DirectionParkNRideViewModel {

    private final ParkAndRideRepository directionsParkNRideRepository = ParkAndRideRepository.getInstance();

    public LiveData<DirectionResponse> getParkNRide(String startStation, String endStation, String startCoordinate, String endCoordinate, String mode, String date, String time, String lang) {
        return directionsParkNRideRepository.getParkNRideDirections(startStation, endStation, startCoordinate, endCoordinate, mode, date, time, lang);
    }
}
