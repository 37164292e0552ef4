package com.prileria.secure;

import com.teltevo.prileria.models.directions.DirectionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ParkAndRideApi {
    @GET("api/v1/park-n-ride/directions/")
    Call<DirectionResponse> getParkNRideDirections(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat, @Query("destination_lon") String destinationLon, @Query("arrival_time") String arrivalTime, @Query("departure_time") String departureTime);
}
