/*
 * Forwards parking look-ups from screens to ParkingService and returns its LiveData untouched.
 * Like MetroViewModel, each method reassigns the field from ParkingService.getInstance() before
 * its single service call, so no method relies on an earlier one. Three methods return
 * NearbyParkingResponse from different inputs: coordinates with a radius and a type filter, a
 * ready-made URL, or a search query.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.parking.FloorRateResponse;
import com.teltevo.prileria.models.parking.NearbyParkingResponse;
import com.teltevo.prileria.models.parking.Parking;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.PredictionResponse;
import com.teltevo.prileria.models.parking.VehicleTypeResponse;
import com.teltevo.prileria.networking.ParkingService;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ParkingViewModel extends ViewModel {

    /**
     * Null until the first call; every method assigns it before reading it.
     */
    private ParkingService parkingRepository;

    /**
     * radius is a boxed Double, unlike the primitive in getNearbyParking, so callers may pass
     * null. What null means is left to getNearbyParkingFiltered, as is the format of
     * parkingTypeIds.
     */
    public LiveData<NearbyParkingResponse> getNearByParking(double lat, double lng, Double radius, String parkingTypeIds){
        parkingRepository  = ParkingService.getInstance();
        return parkingRepository.getNearbyParkingFiltered(lat, lng, radius, parkingTypeIds);
    }

    /**
     * url is handed over whole, so the caller decides the full request address, including any
     * paging or filters it carries.
     */
    public LiveData<NearbyParkingResponse> getFromUrl(String url){
        parkingRepository  = ParkingService.getInstance();
        return parkingRepository.getNearbyParking(url);
    }

    public LiveData<NearbyParkingResponse> searchParking(String query){
        parkingRepository = ParkingService.getInstance();
        return parkingRepository.getNearbyParkingByQuery(query);
    }

    /**
     * Returns a plain list of Parking rather than NearbyParkingResponse, and its radius cannot be
     * null.
     */
    public LiveData<ArrayList<Parking>> getNearbyParking(double latitude, double longitude, double radius){
        parkingRepository = ParkingService.getInstance();
        return parkingRepository.getParkingNearby(latitude, longitude, radius);
    }

    public LiveData<ParkingResult> getParkingById(int id){
        parkingRepository = ParkingService.getInstance();
        return parkingRepository.getParkingResult(id);
    }

    public LiveData<VehicleTypeResponse> vehicleTypes(){
        parkingRepository = ParkingService.getInstance();
        return parkingRepository.getVehicleTypes();
    }

    /**
     * id is passed to getFloorRates unchecked; getParkingById and getParkingPrediction take their
     * int id the same way.
     */
    public LiveData<FloorRateResponse> getRate(int id){
        parkingRepository = ParkingService.getInstance();
        return parkingRepository.getFloorRates(id);
    }

    public LiveData<PredictionResponse> getParkingPrediction(int id){
        parkingRepository = ParkingService.getInstance();
        return parkingRepository.getPrediction(id);
    }
}
