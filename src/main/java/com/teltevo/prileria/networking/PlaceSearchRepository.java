package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.PlaceSearchApi;
import com.prileria.secure.PlaceSearchResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        final MutableLiveData<PlaceSearchResponse> result = new MutableLiveData<>();
        api.searchPlaces(query).enqueue(new Callback<PlaceSearchResponse>() {
            @Override
            public void onResponse(Call<PlaceSearchResponse> call, Response<PlaceSearchResponse> response) {
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<PlaceSearchResponse> call, Throwable t) {
                result.setValue(null);
            }
        });
        return result;
    }
}
