/*
 * Wraps each endpoint of EvStationsApi in a method that returns a new MutableLiveData at once and
 * fills it later from Retrofit's asynchronous callback. The constructor builds the service with
 * ApiClient.createEvService, and getInstance hands out one lazily created shared instance. Every
 * method follows the same path: it enqueues the call and publishes the response body on a 2xx
 * status. Otherwise it publishes null and passes decrypted text plus the response or throwable
 * string to AppLogger. Callers therefore see null for network errors, error statuses and empty
 * success bodies alike.
 */
package com.teltevo.prileria.networking;

import com.teltevo.prileria.ev.EVConnector;
import com.teltevo.prileria.ev.EVRequest;
import com.teltevo.prileria.ev.EVSearch;
import com.teltevo.prileria.ev.EVStations;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.prileria.secure.AppLogger;
import com.prileria.secure.EvStationsApi;
import androidx.lifecycle.MutableLiveData;
import com.prileria.secure.StringDecryptor;

import java.util.List;

public class EvStationsClient {

    /**
     * Retrofit service proxy used by every request method of this instance; it is final, so it is
     * fixed once the constructor runs.
     */
    public final EvStationsApi api;

    /**
     * Shared instance set by getInstance; it is public and mutable, so setting it to null makes
     * the next getInstance call build a new client and a new service.
     */
    public static EvStationsClient instance;

    public EvStationsClient() {
        this.api = ApiClient.createEvService(EvStationsApi.class);
    }

    /**
     * Lazy singleton: the first call constructs the client, and later calls return the same object
     * as long as instance is not reassigned.
     */
    public static EvStationsClient getInstance() {

        if (instance == null) {
            instance = new EvStationsClient();
        }
        return instance;
    }

    /**
     * Returns immediately with a LiveData that holds no value yet; the connector list or null is
     * set once the enqueued request completes.
     */
    public MutableLiveData<List<EVConnector>> getConnectors() {

        MutableLiveData<List<EVConnector>> liveData = new MutableLiveData<>();
        api.getConnectors().enqueue(new Callback<List<EVConnector>>() {
            @Override
            public void onFailure(Call<List<EVConnector>> call, Throwable t) {
                // Null tells observers the call failed; the throwable itself is only logged, never
                // published.
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-59175071749959L), StringDecryptor.decrypt(-59286740899655L) + t.toString());
            }

            @Override
            public void onResponse(Call<List<EVConnector>> call, Response<List<EVConnector>> response) {
                // isSuccessful covers status codes 200 to 299; a successful response may still
                // carry a null body, which is published as is.
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Non-2xx statuses such as 404 or 500 publish null and log the Response's
                    // string form.
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-59033337829191L), StringDecryptor.decrypt(-59145006978887L) + response.toString());
                }
            }
        });

        return liveData;
    }

    /**
     * Same pattern as getConnectors for a single EVSearch object; observers get one value per
     * call, either the body or null.
     */
    public MutableLiveData<EVSearch> getSearch() {

        MutableLiveData<EVSearch> liveData = new MutableLiveData<>();
        api.getSearch().enqueue(new Callback<EVSearch>() {
            @Override
            public void onFailure(Call<EVSearch> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-68615409866567L), StringDecryptor.decrypt(-68709899147079L) + t.toString());
            }

            @Override
            public void onResponse(Call<EVSearch> call, Response<EVSearch> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-68490855814983L), StringDecryptor.decrypt(-68585345095495L) + response.toString());
                }
            }
        });

        return liveData;
    }

    /**
     * Fetches EVStations without parameters; unlike the other methods, its failure path also
     * writes each stack frame to standard error.
     */
    public MutableLiveData<EVStations> getStations() {

        MutableLiveData<EVStations> liveData = new MutableLiveData<>();

        api.getStations().enqueue(new Callback<EVStations>() {

            @Override
            public void onFailure(Call<EVStations> call, Throwable t) {

                liveData.setValue(null);
                // Each frame is printed on its own line as file name, line number and method name
                // joined by decrypted separators, before the summary goes to AppLogger.
                for (StackTraceElement stactkTrace : t.getStackTrace()) {
                    System.err.println(stactkTrace.getFileName() + StringDecryptor.decrypt(-62392002254663L) + stactkTrace.getLineNumber() + StringDecryptor.decrypt(-62400592189255L) + stactkTrace.getMethodName() + StringDecryptor.decrypt(-62417772058439L));
                }
                AppLogger.log(StringDecryptor.decrypt(-62430656960327L), StringDecryptor.decrypt(-62559505979207L) + t.toString());
            }

            @Override
            public void onResponse(Call<EVStations> call, Response<EVStations> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-62233088464711L), StringDecryptor.decrypt(-62361937483591L) + response.toString());
                }
            }
        });

        return liveData;
    }

    /**
     * query is passed unchanged to the service method; how it is placed in the request is decided
     * by the EvStationsApi declaration.
     */
    public MutableLiveData<EVStations> getStationsForQuery(String query) {

        MutableLiveData<EVStations> liveData = new MutableLiveData<>();
        api.getStationsForQuery(query).enqueue(new Callback<EVStations>() {
            @Override
            public void onFailure(Call<EVStations> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-61734872258375L), StringDecryptor.decrypt(-61850836375367L) + t.toString());
            }

            @Override
            public void onResponse(Call<EVStations> call, Response<EVStations> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-61588843370311L), StringDecryptor.decrypt(-61704807487303L) + response.toString());
                }
            }
        });

        return liveData;
    }

    /**
     * Filter strings arrive as a plain list; a null value means the request failed, returned a
     * non-2xx status or had no body.
     */
    public MutableLiveData<List<String>> getFilters() {

        MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        api.getFilters().enqueue(new Callback<List<String>>() {
            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-71544577562439L), StringDecryptor.decrypt(-71660541679431L) + t.toString());
            }

            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-71398548674375L), StringDecryptor.decrypt(-71514512791367L) + response.toString());
                }
            }
        });

        return liveData;
    }

    /**
     * Sends evRequest as the call's argument and publishes the matching EVStations; each call
     * creates its own LiveData, so results of separate searches never overwrite each other.
     */
    public MutableLiveData<EVStations> searchStations(EVRequest evRequest) {

        MutableLiveData<EVStations> liveData = new MutableLiveData<>();
        api.searchStations(evRequest).enqueue(new Callback<EVStations>() {
            @Override
            public void onFailure(Call<EVStations> call, Throwable t) {
                liveData.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-71213865080647L), StringDecryptor.decrypt(-71359893968711L) + t.toString());
            }

            @Override
            public void onResponse(Call<EVStations> call, Response<EVStations> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    liveData.setValue(null);
                    AppLogger.log(StringDecryptor.decrypt(-71037771421511L), StringDecryptor.decrypt(-71183800309575L) + response.toString());
                }
            }
        });

        return liveData;
    }
}
