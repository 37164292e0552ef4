/*
 * Retrofit interface for transit data. Routes and stops each have a GET for the whole set and a
 * POST that sends a GenericRequest body, and both forms parse into the same response type. The
 * other calls fetch one bus's metadata by id in the path, stops near the coordinates in a
 * NearByStopsRequest body, route detail from a request body, a trip between two stop ids passed as
 * query parameters, and the metro timetable.
 */
package com.prileria.secure;

import com.teltevo.prileria.data.AllRouteResponse;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.data.NearByStopsRequest;
import com.teltevo.prileria.data.RouteDetailRequest;
import com.teltevo.prileria.data.RouteResponse;
import com.teltevo.prileria.live.BusMetaData;
import com.teltevo.prileria.live.MetroTimeTableResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TransitApi {
    @GET("api/v1/routes/")
    Call<AllRouteResponse> getAllRoutes();

    @POST("api/v1/routes/")
    Call<AllRouteResponse> getRoutes(@Body GenericRequest genericRequest);

    @GET("api/v1/stops/")
    Call<AllStopsResponse> getAllStops();

    @POST("api/v1/stops/")
    Call<AllStopsResponse> getStops(@Body GenericRequest genericRequest);

    @GET("api/v1/buses/{bus_id}/")
    Call<BusMetaData> getBusMetaData(@Path("bus_id") String busId);

    @POST("api/v1/stops/nearby/")
    Call<AllStopsResponse> getNearbyStops(@Body NearByStopsRequest nearByStopsRequest);

    @POST("api/v1/routes/detail/")
    Call<RouteResponse> getRouteDetail(@Body RouteDetailRequest routeDetailRequest);

    @GET("api/v1/routes/trip/")
    Call<RouteResponse> getRoute(@Query("start_id") String startId, @Query("end_id") String endId);

    @GET("api/v1/metro/timetable/")
    Call<MetroTimeTableResponse> getMetroTimetable();
}
