/*
 * Lazily created singleton wrapping a ParkingApi built by ApiClient.createStaticHeaderService.
 * Each method builds one Call and passes it to OndcService.post. It returns at once with a
 * LiveData that later holds the body, or null on failure or a non-2xx reply. Nearby parking can be
 * fetched by coordinates with a radius and type filter, by a url, by a query string, or as a plain
 * list. Details, floor rates and predictions each take an int id.
 */
package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.ParkingApi;
import com.teltevo.prileria.models.parking.FloorRateResponse;
import com.teltevo.prileria.models.parking.NearbyParkingResponse;
import com.teltevo.prileria.models.parking.Parking;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.PredictionResponse;
import com.teltevo.prileria.models.parking.VehicleTypeResponse;

import java.util.ArrayList;

public class ParkingService {
    public static ParkingService instance;
    /**
     * Created with the instance, so ApiClient is first reached on the first getInstance call.
     */
    public final ParkingApi api = ApiClient.createStaticHeaderService(ParkingApi.class);

    public static ParkingService getInstance() {
        if (instance == null) {
            instance = new ParkingService();
        }
        return instance;
    }

    /**
     * radius is a boxed Double here, unlike the primitive double in getParkingNearby, so callers
     * can pass null.
     */
    public MutableLiveData<NearbyParkingResponse> getNearbyParkingFiltered(double lat, double lng, Double radius, String parkingTypeIds) {
        return OndcService.post(api.getNearbyParkingFiltered(lat, lng, radius, parkingTypeIds));
    }

    public MutableLiveData<NearbyParkingResponse> getNearbyParking(String url) {
        return OndcService.post(api.getNearbyParking(url));
    }

    public MutableLiveData<NearbyParkingResponse> getNearbyParkingByQuery(String query) {
        return OndcService.post(api.getNearbyParkingByQuery(query));
    }

    /**
     * Returns a bare list of Parking rather than a paged NearbyParkingResponse.
     */
    public MutableLiveData<ArrayList<Parking>> getParkingNearby(double latitude, double longitude, double radius) {
        return OndcService.post(api.getParkingNearby(latitude, longitude, radius));
    }

    public MutableLiveData<ParkingResult> getParkingResult(int id) {
        return OndcService.post(api.getParkingResult(id));
    }

    public MutableLiveData<VehicleTypeResponse> getVehicleTypes() {
        return OndcService.post(api.getVehicleTypes());
    }

    public MutableLiveData<FloorRateResponse> getFloorRates(int id) {
        return OndcService.post(api.getFloorRates(id));
    }

    public MutableLiveData<PredictionResponse> getPrediction(int id) {
        return OndcService.post(api.getPrediction(id));
    }
}
