package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.PlaceSearchApi;
import com.prileria.secure.PlaceSearchResponse;


/**
 * Place search on PlaceSearchApi, on the same plain client as DirectionRepository. The body of a
 * successful reply is set on the returned holder, null otherwise.
 */
public class PlaceSearchRepository {

    public static PlaceSearchRepository instance;
    public final PlaceSearchApi api = ApiClient.createPlainService(PlaceSearchApi.class);

    public static PlaceSearchRepository getInstance() {
        if (instance == null) {
            instance = new PlaceSearchRepository();
        }
        return instance;
    }

    public MutableLiveData<PlaceSearchResponse> searchPlaces(String query) {
        return OndcService.post(api.searchPlaces(query));
    }
}
