/*
 * Wraps each DirectionApi endpoint in a method that starts an asynchronous Retrofit call and
 * immediately returns a new MutableLiveData, which the callback fills later. Every method keeps
 * the same contract: a 2xx response publishes the parsed body, while an error status or a
 * transport failure publishes null and writes the response or throwable text through Logger.
 * Callers share one lazily created repository from getInstance, and that instance holds the single
 * DirectionApi proxy that all methods use. Nothing is cached, so each call issues a fresh request
 * and hands back a separate holder.
 */
package com.teltevo.prileria.networking;

import android.util.Log;

import com.teltevo.prileria.models.directions.AllStopsResponse;
import com.teltevo.prileria.models.directions.DirectionResponse;
import retrofit2.Callback;
import retrofit2.Call;
import com.prileria.secure.DirectionApi;
import com.prileria.secure.Logger;
import retrofit2.Response;
import androidx.lifecycle.MutableLiveData;
import com.prileria.secure.StringDecryptor;

public class DirectionRepository {

    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    public static DirectionRepository directionRepository;

    /**
     * Created once when the repository is constructed, so every fetch method below reuses the same
     * proxy built by ApiClient.createPlainService.
     */
    public final DirectionApi directionApi = ApiClient.createPlainService(DirectionApi.class);

    /**
     * Creates the repository on the first call and returns that same object on every later call.
     */
    public static DirectionRepository getInstance() {
        if (directionRepository == null) {
            directionRepository = new DirectionRepository();
        }
        return directionRepository;
    }

    /**
     * Returns at once with an empty holder, and observers get a value only when the request
     * completes. A successful response can still carry a null body, for example an empty 204, and
     * observers then see it exactly like an error.
     */
    public MutableLiveData<AllStopsResponse> fetchStops() {
        final MutableLiveData<AllStopsResponse> stopsResult = new MutableLiveData<>();
        directionApi.fetchStops().enqueue(new Callback<AllStopsResponse>() {
            @Override
            public void onResponse(Call<AllStopsResponse> call, Response<AllStopsResponse> response) {
                // isSuccessful covers codes 200 to 299. Anything else, such as a 404, takes the
                // null branch and logs the full response description.
                if (response.isSuccessful()) {
                    stopsResult.setValue(response.body());
                } else {
                    stopsResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-43945117718343L), StringDecryptor.decrypt(-44052491900743L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<AllStopsResponse> call, Throwable t) {
                // A transport failure (no connection, timeout, a body the converter cannot parse)
                // lands here instead of onResponse, so the holder still gets null and the
                // throwable text is logged.
                stopsResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-44082556671815L), StringDecryptor.decrypt(-44189930854215L) + t.toString());
            }
        });
        // Returned before the callback runs, so reading getValue right away yields null; callers
        // should observe the holder instead.
        return stopsResult;
    }

    /**
     * Same flow as fetchStops, but against the fetchAllStops endpoint. The two return separate
     * holders and share no state, so a caller that needs both must observe each one.
     */
    public MutableLiveData<AllStopsResponse> fetchAllStops() {
        final MutableLiveData<AllStopsResponse> stopsResult = new MutableLiveData<>();
        directionApi.fetchAllStops().enqueue(new Callback<AllStopsResponse>() {
            @Override
            public void onResponse(Call<AllStopsResponse> call, Response<AllStopsResponse> response) {
                if (response.isSuccessful()) {
                    stopsResult.setValue(response.body());
                } else {
                    stopsResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-57641768425287L), StringDecryptor.decrypt(-57757732542279L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<AllStopsResponse> call, Throwable t) {
                stopsResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-57787797313351L), StringDecryptor.decrypt(-57903761430343L) + t.toString());
            }
        });
        return stopsResult;
    }

    /**
     * Forwards the five strings to the API unchanged and in the same order. Nothing is validated
     * or converted here, so whatever the caller passes goes into the API call as is.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsFiveParams(String from, String to, String oLat, String oLon, String dLat) {
        final MutableLiveData<DirectionResponse> directionsResult = new MutableLiveData<>();
        directionApi.fetchDirectionsFiveParams(from, to, oLat, oLon, dLat).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    directionsResult.setValue(response.body());
                } else {
                    directionsResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-60789979453255L), StringDecryptor.decrypt(-60910238537543L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                directionsResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-60940303308615L), StringDecryptor.decrypt(-61060562392903L) + t.toString());
            }
        });
        return directionsResult;
    }

    /**
     * Takes only the two endpoint strings. Each result lands in its own holder, so concurrent
     * calls with different pairs do not overwrite each other.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsBetween(String from, String to) {
        final MutableLiveData<DirectionResponse> intercityResult = new MutableLiveData<>();
        directionApi.fetchDirectionsBetween(from, to).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    intercityResult.setValue(response.body());
                } else {
                    intercityResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-65707717007175L), StringDecryptor.decrypt(-65827976091463L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                intercityResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-65858040862535L), StringDecryptor.decrypt(-65978299946823L) + t.toString());
            }
        });
        return intercityResult;
    }

    /**
     * Passes the origin and destination coordinates and the arrival and departure times through as
     * strings, so the caller must do any formatting of numbers or times.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsDetailed(String from, String to, String oLat, String oLon, String dLat, String dLon, String arrivalTime, String departureTime) {
        final MutableLiveData<DirectionResponse> detailedResult = new MutableLiveData<>();
        directionApi.fetchDirectionsDetailed(from, to, oLat, oLon, dLat, dLon, arrivalTime, departureTime).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    detailedResult.setValue(response.body());
                } else {
                    detailedResult.setValue(null);
                    // The logged message is the StringDecryptor output followed by
                    // Response.toString, which carries the status code and request URL.
                    Logger.log(StringDecryptor.decrypt(-63087786956615L), StringDecryptor.decrypt(-63199456106311L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                detailedResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-63229520877383L), StringDecryptor.decrypt(-63341190027079L) + t.toString());
            }
        });
        return detailedResult;
    }

    /**
     * Same eight-argument shape and null-on-error contract as fetchDirectionsDetailed; only the
     * API method it invokes differs.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsAlternate(String from, String to, String oLat, String oLon, String dLat, String dLon, String arrivalTime, String departureTime) {
        final MutableLiveData<DirectionResponse> alternateResult = new MutableLiveData<>();
        directionApi.fetchDirectionsAlternate(from, to, oLat, oLon, dLat, dLon, arrivalTime, departureTime).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    alternateResult.setValue(response.body());
                } else {
                    alternateResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-60480741807943L), StringDecryptor.decrypt(-60601000892231L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                alternateResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-60631065663303L), StringDecryptor.decrypt(-60751324747591L) + t.toString());
            }
        });
        return alternateResult;
    }

    /**
     * The stop identifiers arrive as one prebuilt string and are forwarded, with the origin
     * coordinates, without splitting or checking.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsByIds(String stopIdsPayload, String oLat, String oLon) {
        final MutableLiveData<DirectionResponse> byIdsResult = new MutableLiveData<>();
        directionApi.fetchDirectionsByIds(stopIdsPayload, oLat, oLon).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    byIdsResult.setValue(response.body());
                } else {
                    byIdsResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-72163052853063L), StringDecryptor.decrypt(-72304786773831L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                byIdsResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-72334851544903L), StringDecryptor.decrypt(-72476585465671L) + t.toString());
            }
        });
        return byIdsResult;
    }

    /**
     * Handled like the other eight-argument fetches. A null in the returned holder means either an
     * error status or a failure, and only the log entry tells the two apart.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsWithTimes(String from, String to, String oLat, String oLon, String dLat, String dLon, String arrivalTime, String departureTime) {
        final MutableLiveData<DirectionResponse> timedResult = new MutableLiveData<>();
        directionApi.fetchDirectionsWithTimes(from, to, oLat, oLon, dLat, dLon, arrivalTime, departureTime).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    timedResult.setValue(response.body());
                } else {
                    timedResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-69109331105607L), StringDecryptor.decrypt(-69251065026375L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                timedResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-69281129797447L), StringDecryptor.decrypt(-69422863718215L) + t.toString());
            }
        });
        return timedResult;
    }

    /**
     * Differs from the other fetches only on failure, where the throwable goes to Android's Log.e
     * as well as to Logger.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsLogged(final String from, String to, String oLat, String oLon, String dLat, String dLon, String arrivalTime, String departureTime) {
        final MutableLiveData<DirectionResponse> loggedResult = new MutableLiveData<>();
        directionApi.fetchDirectionsLogged(from, to, oLat, oLon, dLat, dLon, arrivalTime, departureTime).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    loggedResult.setValue(response.body());
                } else {
                    loggedResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-45826313393991L), StringDecryptor.decrypt(-45937982543687L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                // Written to logcat first; then null is published and the same text goes to
                // Logger, which gives two records of one failure.
                Log.e(StringDecryptor.decrypt(-45968047314759L), t.toString());
                loggedResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-45998112085831L), StringDecryptor.decrypt(-46109781235527L) + t.toString());
            }
        });
        return loggedResult;
    }

    /**
     * Eight strings in, one DirectionResponse holder out. It never retries, so after a failed
     * request the holder stays null until the caller invokes the method again.
     */
    public MutableLiveData<DirectionResponse> fetchDirectionsOptions(String from, String to, String oLat, String oLon, String dLat, String dLon, String arrivalTime, String departureTime) {
        final MutableLiveData<DirectionResponse> optionsResult = new MutableLiveData<>();
        directionApi.fetchDirectionsOptions(from, to, oLat, oLon, dLat, dLon, arrivalTime, departureTime).enqueue(new Callback<DirectionResponse>() {
            @Override
            public void onResponse(Call<DirectionResponse> call, Response<DirectionResponse> response) {
                if (response.isSuccessful()) {
                    optionsResult.setValue(response.body());
                } else {
                    optionsResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-67356984448839L), StringDecryptor.decrypt(-67455768696647L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<DirectionResponse> call, Throwable t) {
                optionsResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-67485833467719L), StringDecryptor.decrypt(-67584617715527L) + t.toString());
            }
        });
        return optionsResult;
    }

    /**
     * Looks up stops for one identifier but reuses the AllStopsResponse type, so observers get the
     * same shape as from fetchStops. An unknown id shows up only as whatever the server returns,
     * or as null on an error status.
     */
    public MutableLiveData<AllStopsResponse> fetchStopsById(String stopId) {
        final MutableLiveData<AllStopsResponse> byIdResult = new MutableLiveData<>();
        directionApi.fetchStopsById(stopId).enqueue(new Callback<AllStopsResponse>() {
            @Override
            public void onResponse(Call<AllStopsResponse> call, Response<AllStopsResponse> response) {
                if (response.isSuccessful()) {
                    byIdResult.setValue(response.body());
                } else {
                    byIdResult.setValue(null);
                    Logger.log(StringDecryptor.decrypt(-42905735632711L), StringDecryptor.decrypt(-43013109815111L) + response.toString());
                }
            }

            @Override
            public void onFailure(Call<AllStopsResponse> call, Throwable t) {
                byIdResult.setValue(null);
                Logger.log(StringDecryptor.decrypt(-43043174586183L), StringDecryptor.decrypt(-43150548768583L) + t.toString());
            }
        });
        return byIdResult;
    }
}
