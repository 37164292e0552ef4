/*
 * Retrofit endpoints for live vehicles: one bus's data by the id in the path, and lists of live
 * items posted with a LiveRequest or, for the buses on a route, a BusesOnRouteRequest.
 */
package com.prileria.secure;

import com.teltevo.prileria.live.BusesOnRouteRequest;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.live.LiveRequest;
import com.teltevo.prileria.models.LiveBusData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LiveApi {
    @GET("api/v1/live/bus/{bus_id}/")
    Call<LiveBusData> getLiveBus(@Path("bus_id") String busId);

    @POST("api/v1/live/")
    Call<List<LiveItem>> getLiveItems(@Body LiveRequest request);

    @POST("api/v1/live/route/")
    Call<List<LiveItem>> getBusesOnRoute(@Body BusesOnRouteRequest request);
}
