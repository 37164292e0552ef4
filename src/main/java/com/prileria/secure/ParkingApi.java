package com.prileria.secure;

import com.teltevo.prileria.models.parking.FloorRateResponse;
import com.teltevo.prileria.models.parking.NearbyParkingResponse;
import com.teltevo.prileria.models.parking.Parking;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.PredictionResponse;
import com.teltevo.prileria.models.parking.VehicleTypeResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ParkingApi {
    @GET("api/v1/parking/nearby/")
    Call<NearbyParkingResponse> getNearbyParkingFiltered(@Query("lat") double lat, @Query("lng") double lng, @Query("radius") Double radius, @Query("parking_type_ids") String parkingTypeIds);

    @GET
    Call<NearbyParkingResponse> getNearbyParking(@Url String url);

    @GET("api/v1/parking/nearby/")
    Call<NearbyParkingResponse> getNearbyParkingByQuery(@Query("search") String query);

    @GET("api/v1/parking/")
    Call<ArrayList<Parking>> getParkingNearby(@Query("lat") double latitude, @Query("lng") double longitude, @Query("radius") double radius);

    @GET("api/v1/parking/{id}/")
    Call<ParkingResult> getParkingResult(@Path("id") int id);

    @GET("api/v1/parking/vehicle-types/")
    Call<VehicleTypeResponse> getVehicleTypes();

    @GET("api/v1/parking/{id}/floor-rates/")
    Call<FloorRateResponse> getFloorRates(@Path("id") int id);

    @GET("api/v1/parking/{id}/prediction/")
    Call<PredictionResponse> getPrediction(@Path("id") int id);
}
