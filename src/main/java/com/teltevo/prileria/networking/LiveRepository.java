/*
 * Wraps the live-tracking endpoints of a Retrofit service in LiveData so callers can observe
 * one-off asynchronous results. The constructor builds the shared static api from ApiClient's
 * timeout factory, and every static fetch method reads that field, so getInstance() or the
 * constructor must have run once before any fetch is called. Each fetch creates a fresh
 * MutableLiveData, enqueues the call and returns the holder at once. The callback later posts
 * either the parsed body or null, and HTTP and network failures are also passed to AppLogger.
 */
package com.teltevo.prileria.networking;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.live.BusesOnRouteRequest;
import com.teltevo.prileria.live.LiveItem;
import com.teltevo.prileria.live.LiveRequest;
import com.teltevo.prileria.models.LiveBusData;
import com.prileria.secure.StringDecryptor;
import retrofit2.Callback;
import androidx.lifecycle.MutableLiveData;
import retrofit2.Response;
import retrofit2.Call;
import com.prileria.secure.AppLogger;
import com.prileria.secure.LiveApi;

import java.util.List;

public class LiveRepository {

    /**
     * Static but assigned in the constructor, so it stays null until the first instance is built,
     * and each new LiveRepository replaces the service used by all three static methods.
     */
    public static LiveApi api;
    public static LiveRepository instance;

    public LiveRepository() {
        api = ApiClient.createTimeoutService(LiveApi.class);
    }

    /**
     * Lazily creates the single instance on first call; later calls return the same object and do
     * not rebuild api.
     */
    public static LiveRepository getInstance() {
        if (instance == null)
            instance = new LiveRepository();
        return instance;
    }

    /**
     * Returns an empty holder immediately; observers see nothing until the request completes, then
     * one posted value from whichever callback Retrofit invokes.
     */
    public static LiveData<LiveBusData> getLiveBus(String passId) {
        MutableLiveData<LiveBusData> busLiveData = new MutableLiveData<>();
        api.getLiveBus(passId).enqueue(new Callback<LiveBusData>() {
            @Override
            public void onResponse(Call<LiveBusData> call, Response<LiveBusData> response) {
                // isSuccessful means a status from 200 to 299; anything else, such as 404, posts
                // null, so observers cannot tell an HTTP error from a network failure by the value
                // alone.
                if (response.isSuccessful()) {
                    busLiveData.postValue(response.body());
                } else {
                    busLiveData.postValue(null);
                    // Appending response.toString() puts the HTTP status of the rejected reply
                    // into the log line.
                    AppLogger.log(StringDecryptor.decrypt(-66016954652487L), StringDecryptor.decrypt(-66115738900295L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<LiveBusData> call, Throwable t) {
                // Connection errors, timeouts and cancellations arrive here instead of in
                // onResponse; they also post null, the same value as an HTTP error.
                busLiveData.postValue(null);
                AppLogger.log(StringDecryptor.decrypt(-66145803671367L), StringDecryptor.decrypt(-66244587919175L) + t.toString());
            }
        });
        return busLiveData;
    }

    /**
     * Same flow as getLiveBus for a list result; a 2xx reply without a body, such as 204, also
     * posts null.
     */
    public static LiveData<List<LiveItem>> getLiveItems(LiveRequest request) {
        MutableLiveData<List<LiveItem>> listLiveData = new MutableLiveData<>();

        api.getLiveItems(request).enqueue(new Callback<List<LiveItem>>() {
            @Override
            public void onResponse(Call<List<LiveItem>> call, Response<List<LiveItem>> response) {
                if (response.isSuccessful()) {
                    listLiveData.postValue(response.body());
                } else {
                    listLiveData.postValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-64238838191943L), StringDecryptor.decrypt(-64354802308935L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<List<LiveItem>> call, Throwable t) {
                listLiveData.postValue(null);
                AppLogger.log(StringDecryptor.decrypt(-64384867080007L), StringDecryptor.decrypt(-64500831196999L) + t.toString());
            }
        });
        return listLiveData;
    }

    /**
     * Same pattern for the buses-on-route query, producing the same LiveItem list type as
     * getLiveItems but from a different request type and endpoint.
     */
    public static LiveData<List<LiveItem>> getBusesOnRoute(BusesOnRouteRequest request) {
        MutableLiveData<List<LiveItem>> listLiveData = new MutableLiveData<>();

        api.getBusesOnRoute(request).enqueue(new Callback<List<LiveItem>>() {
            @Override
            public void onResponse(Call<List<LiveItem>> call, Response<List<LiveItem>> response) {
                if (response.isSuccessful()) {
                    listLiveData.postValue(response.body());
                } else {
                    listLiveData.postValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-69762166134599L), StringDecryptor.decrypt(-69873835284295L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<List<LiveItem>> call, Throwable t) {
                listLiveData.postValue(null);
                AppLogger.log(StringDecryptor.decrypt(-69903900055367L), StringDecryptor.decrypt(-70015569205063L) + t.toString());
            }
        });
        return listLiveData;
    }

}
