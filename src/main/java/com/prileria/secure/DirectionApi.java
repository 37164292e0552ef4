/*
 * Retrofit endpoints for stops and route directions. The stop calls use two paths, and the
 * direction calls differ by path and by which query keys they send; the eight-key calls all take
 * the same from, to, origin, destination, arrival and departure values.
 */
package com.prileria.secure;

import com.teltevo.prileria.models.directions.AllStopsResponse;
import com.teltevo.prileria.models.directions.DirectionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DirectionApi {
    /**
     * Same path as fetchStopsById; Retrofit drops a null query value, so fetchStopsById(null)
     * sends this very request.
     */
    @GET("api/v1/stops/")
    Call<AllStopsResponse> fetchStops();

    /**
     * All stops come from a path of their own rather than from a query on api/v1/stops/.
     */
    @GET("api/v1/stops/all/")
    Call<AllStopsResponse> fetchAllStops();

    @GET("api/v1/stops/")
    Call<AllStopsResponse> fetchStopsById(@Query("stop_id") String stopId);

    @GET("api/v1/directions/")
    Call<DirectionResponse> fetchDirectionsBetween(@Query("from") String from, @Query("to") String to);

    /**
     * Sends both origin coordinates but only the destination latitude; no destination_lon key is
     * added.
     */
    @GET("api/v1/directions/")
    Call<DirectionResponse> fetchDirectionsFiveParams(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat);

    /**
     * Names the trip by a stop_ids value instead of from and to.
     */
    @GET("api/v1/directions/")
    Call<DirectionResponse> fetchDirectionsByIds(@Query("stop_ids") String stopIds, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon);

    /**
     * The detailed, alternate, log and options calls take the same eight keys as
     * fetchDirectionsWithTimes and differ from it and from each other only in path.
     */
    @GET("api/v1/directions/detailed/")
    Call<DirectionResponse> fetchDirectionsDetailed(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat, @Query("destination_lon") String destinationLon, @Query("arrival_time") String arrivalTime, @Query("departure_time") String departureTime);

    @GET("api/v1/directions/alternate/")
    Call<DirectionResponse> fetchDirectionsAlternate(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat, @Query("destination_lon") String destinationLon, @Query("arrival_time") String arrivalTime, @Query("departure_time") String departureTime);

    /**
     * Same path as fetchDirectionsBetween with six more keys; null values are left out, so with
     * all coordinates and times null it sends the shorter request.
     */
    @GET("api/v1/directions/")
    Call<DirectionResponse> fetchDirectionsWithTimes(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat, @Query("destination_lon") String destinationLon, @Query("arrival_time") String arrivalTime, @Query("departure_time") String departureTime);

    @GET("api/v1/directions/log/")
    Call<DirectionResponse> fetchDirectionsLogged(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat, @Query("destination_lon") String destinationLon, @Query("arrival_time") String arrivalTime, @Query("departure_time") String departureTime);

    @GET("api/v1/directions/options/")
    Call<DirectionResponse> fetchDirectionsOptions(@Query("from") String from, @Query("to") String to, @Query("origin_lat") String originLat, @Query("origin_lon") String originLon, @Query("destination_lat") String destinationLat, @Query("destination_lon") String destinationLon, @Query("arrival_time") String arrivalTime, @Query("departure_time") String departureTime);
}
