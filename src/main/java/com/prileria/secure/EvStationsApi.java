/*
 * Retrofit endpoints for EV charging data: connectors, filters and search settings each come from
 * a plain GET, and stations come from one path in three ways.
 */
package com.prileria.secure;

import com.teltevo.prileria.ev.EVConnector;
import com.teltevo.prileria.ev.EVRequest;
import com.teltevo.prileria.ev.EVSearch;
import com.teltevo.prileria.ev.EVStations;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EvStationsApi {
    @GET("api/v1/ev/connectors/")
    Call<List<EVConnector>> getConnectors();

    @GET("api/v1/ev/filters/")
    Call<List<String>> getFilters();

    @GET("api/v1/ev/search/")
    Call<EVSearch> getSearch();

    @GET("api/v1/ev/stations/")
    Call<EVStations> getStations();

    /**
     * Retrofit drops a null query, making this the same request as getStations.
     */
    @GET("api/v1/ev/stations/")
    Call<EVStations> getStationsForQuery(@Query("query") String query);

    /**
     * Posts an EVRequest body to that same stations path.
     */
    @POST("api/v1/ev/stations/")
    Call<EVStations> searchStations(@Body EVRequest evRequest);
}
