package com.prileria.secure;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Place search of the trip planner. The path is this project's own: the original one is not in
 * the tree.
 */
public interface PlaceSearchApi {
    @GET("api/v1/places/search/")
    Call<PlaceSearchResponse> searchPlaces(@Query("query") String query);
}
