/*
 * Exposes metro ticketing, station, fare, system-parameter and location-log endpoints as LiveData
 * results. One MetroApi, built by ApiClient's Dmrc factory, is held per instance, and
 * getInstance() hands out a lazily created repository. Each method creates a new MutableLiveData,
 * enqueues the Retrofit call and returns at once. The callback later posts the body on success, a
 * locally built object holding message and description parsed from the JSON error body on most 4xx
 * replies, and null otherwise. Several methods also copy the HTTP status code into the posted
 * object, so observers can tell a real success from a parsed client error.
 */
package com.teltevo.prileria.networking;

import android.util.Log;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.metro.LocationLog;
import com.teltevo.prileria.models.metro.MetroAllTicketResponse;
import com.teltevo.prileria.models.metro.MetroFareResponse;
import com.teltevo.prileria.models.metro.MetroInitiateTicketRequest;
import com.teltevo.prileria.models.metro.MetroInitiateTicketResponse;
import com.teltevo.prileria.models.metro.MetroStationResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroSuggestionResponse;
import com.teltevo.prileria.models.metro.MetroSystemParamsResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicketTransactionResponse;
import com.teltevo.prileria.models.metro_ticketing.PaymentMode;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.MetroApi;
import retrofit2.Callback;
import androidx.lifecycle.MutableLiveData;
import retrofit2.Response;
import retrofit2.Call;

import org.json.JSONObject;

public class MetroRepository {
    public static MetroRepository instance;
    /**
     * Final and per instance, unlike LiveRepository's static field, so the request methods are
     * instance methods and callers reach them through getInstance().
     */
    public final MetroApi api;

    public MetroRepository() {
        api = ApiClient.createDmrcService(MetroApi.class);
    }

    /**
     * Lazy singleton: the first call builds the repository and its MetroApi, and later calls reuse
     * both.
     */
    public static MetroRepository getInstance() {
        if (instance == null)
            instance = new MetroRepository();

        return instance;
    }

    /**
     * On 4xx the observer receives a MetroTicketResponse whose message and description come from
     * the error JSON instead of ticket data, and no status code is set, so callers can tell the
     * two cases apart only by content.
     */
    public MutableLiveData<MetroTicketResponse> getTicket(String orderId) {
        MutableLiveData<MetroTicketResponse> responseApiLiveData = new MutableLiveData<>();

        api.getTicket(orderId).enqueue(new Callback<MetroTicketResponse>() {
            @Override
            public void onResponse(Call<MetroTicketResponse> call, Response<MetroTicketResponse> response) {
                if (response.isSuccessful()) {
                    responseApiLiveData.postValue(response.body());
                } else {
                    // Only 400 to 499 inclusive is parsed: 422 goes into the try block, while 500
                    // or any other non-2xx code falls to the else branch and posts null.
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            // errorBody().string() consumes the whole body in one read; text that
                            // is not JSON makes the JSONObject constructor throw, and a missing
                            // key makes getString throw.
                            JSONObject object = new JSONObject(response.errorBody().string());
                            MetroTicketResponse responseA = new MetroTicketResponse();
                            responseA.setMessage(object.getString(StringDecryptor.decrypt(-46148435941191L)));
                            responseA.setDescription(object.getString(StringDecryptor.decrypt(-46182795679559L)));
                            responseApiLiveData.postValue(responseA);
                        } catch (Exception e) {
                            // Catching Exception covers IOException from reading the body as well
                            // as JSONException, so any parse problem yields null instead of
                            // escaping the callback.
                            responseApiLiveData.postValue(null);
                        }
                    else
                        responseApiLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<MetroTicketResponse> call, Throwable t) {
                // Connection errors and timeouts post null, the same value a 5xx reply produces.
                responseApiLiveData.postValue(null);
            }
        });
        return responseApiLiveData;
    }

    /**
     * The status code is stamped on both the success body and the built error object, so an
     * observer can branch on it, for example 200 versus 404.
     */
    public MutableLiveData<MetroAllTicketResponse> getAllTickets(String orderId) {
        MutableLiveData<MetroAllTicketResponse> responseApiLiveData = new MutableLiveData<>();

        api.getAllTicketsByUrl(orderId).enqueue(new Callback<MetroAllTicketResponse>() {

            @Override
            public void onResponse(Call<MetroAllTicketResponse> call, Response<MetroAllTicketResponse> response) {
                if (response.isSuccessful()) {
                    MetroAllTicketResponse allTicketResponse = response.body();
                    allTicketResponse.setStatusCode(response.code());
                    responseApiLiveData.postValue(allTicketResponse);
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            MetroAllTicketResponse responseA = new MetroAllTicketResponse();
                            responseA.setMessage(object.getString(StringDecryptor.decrypt(-45392521697095L)));
                            responseA.setDescription(object.getString(StringDecryptor.decrypt(-45426881435463L)));
                            // Keeps the real client-error code on the built object, for example
                            // 401, so observers can tell it from a 200 success.
                            responseA.setStatusCode(response.code());
                            responseApiLiveData.postValue(responseA);
                        } catch (Exception e) {
                            responseApiLiveData.postValue(null);
                        }
                    else
                        responseApiLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<MetroAllTicketResponse> call, Throwable t) {
                responseApiLiveData.postValue(null);
            }
        });
        return responseApiLiveData;
    }

    /**
     * Submits the chosen PaymentMode for the given id; 4xx replies are parsed as in getTicket,
     * without a status code.
     */
    public MutableLiveData<MetroTicketTransactionResponse> submitTicketTransaction(String id, PaymentMode mode) {
        MutableLiveData<MetroTicketTransactionResponse> responseApiLiveData = new MutableLiveData<>();

        api.getTicketTransaction(id, mode).enqueue(new Callback<MetroTicketTransactionResponse>() {
            @Override
            public void onResponse(Call<MetroTicketTransactionResponse> call, Response<MetroTicketTransactionResponse> response) {
                if (response.isSuccessful()) {
                    responseApiLiveData.postValue(response.body());
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            MetroTicketTransactionResponse responseA = new MetroTicketTransactionResponse();
                            responseA.setMessage(object.getString(StringDecryptor.decrypt(-61889491081031L)));
                            responseA.setDescription(object.getString(StringDecryptor.decrypt(-61923850819399L)));
                            responseApiLiveData.postValue(responseA);
                        } catch (Exception e) {
                            responseApiLiveData.postValue(null);
                        }
                    else
                        responseApiLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<MetroTicketTransactionResponse> call, Throwable t) {
                responseApiLiveData.postValue(null);
            }
        });
        return responseApiLiveData;
    }

    /**
     * Sends the TokenRequest to the login endpoint; a 4xx rejection posts a TokenResponse holding
     * only message and description, so callers should inspect those before treating the result as
     * a token.
     */
    public MutableLiveData<TokenResponse> requestToken(TokenRequest tokenRequest) {
        MutableLiveData<TokenResponse> tokenResponseApiLiveData = new MutableLiveData<>();

        api.login(tokenRequest).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (response.isSuccessful()) {
                    tokenResponseApiLiveData.postValue(response.body());
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            TokenResponse vResponse = new TokenResponse();
                            vResponse.setMessage(object.getString(StringDecryptor.decrypt(-59729122531143L)));
                            vResponse.setDescription(object.getString(StringDecryptor.decrypt(-59763482269511L)));
                            tokenResponseApiLiveData.postValue(vResponse);
                        } catch (Exception e) {
                            tokenResponseApiLiveData.postValue(null);
                        }
                    else
                        tokenResponseApiLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                tokenResponseApiLiveData.postValue(null);
            }
        });
        return tokenResponseApiLiveData;
    }

    /**
     * Unlike the ticket methods, there is no 4xx range check here, so any non-2xx reply, including
     * a 500 with a JSON body, is parsed for description and message.
     */
    public MutableLiveData<MetroStationResponse> getStation(String stationId) {
        MutableLiveData<MetroStationResponse> responseLiveData = new MutableLiveData<>();
        api.getMetroStationsByUrl(stationId).enqueue(new Callback<MetroStationResponse>() {
            @Override
            public void onResponse(Call<MetroStationResponse> call, Response<MetroStationResponse> response) {
                if (response.isSuccessful()) {
                    MetroStationResponse response1 = response.body();
                    // A 2xx reply without a body, such as 204, posts null instead of an object
                    // carrying the status code.
                    if (response1 != null) {
                        response1.setStatusCode(response.code());
                        responseLiveData.postValue(response1);
                    } else
                        responseLiveData.postValue(null);
                } else {
                    try {
                        JSONObject object = new JSONObject(response.errorBody().string());
                        MetroStationResponse response1 = new MetroStationResponse();
                        response1.setDescription(object.getString(StringDecryptor.decrypt(-61502944024391L)));
                        response1.setMessage(object.getString(StringDecryptor.decrypt(-61554483631943L)));
                        // The status code is set on error objects too, for example 503 when the
                        // server sent JSON.
                        response1.setStatusCode(response.code());
                        responseLiveData.postValue(response1);
                    } catch (Exception e) {
                        responseLiveData.postValue(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<MetroStationResponse> call, Throwable t) {
                responseLiveData.postValue(null);
            }
        });
        return responseLiveData;
    }

    /**
     * Same handling as getStation, but for the full station list; if either JSON key is missing
     * from an error body, the result is null.
     */
    public MutableLiveData<MetroStationResponse> getStations() {
        MutableLiveData<MetroStationResponse> responseLiveData = new MutableLiveData<>();
        api.getMetroStations().enqueue(new Callback<MetroStationResponse>() {
            @Override
            public void onResponse(Call<MetroStationResponse> call, Response<MetroStationResponse> response) {
                if (response.isSuccessful()) {
                    MetroStationResponse response1 = response.body();
                    if (response1 != null) {
                        response1.setStatusCode(response.code());
                        responseLiveData.postValue(response1);
                    } else
                        responseLiveData.postValue(null);
                } else {
                    try {
                        JSONObject object = new JSONObject(response.errorBody().string());
                        MetroStationResponse response1 = new MetroStationResponse();
                        response1.setDescription(object.getString(StringDecryptor.decrypt(-68404956469063L)));
                        response1.setMessage(object.getString(StringDecryptor.decrypt(-68456496076615L)));
                        response1.setStatusCode(response.code());
                        responseLiveData.postValue(response1);
                    } catch (Exception e) {
                        responseLiveData.postValue(null);
                    }

                }
            }

            @Override
            public void onFailure(Call<MetroStationResponse> call, Throwable t) {
                responseLiveData.postValue(null);
            }
        });
        return responseLiveData;
    }

    /**
     * Passes the two station ids through unchecked. Success and parsed 4xx results both carry the
     * status code, for example 200 for a fare and 400 for a rejected pair.
     */
    public MutableLiveData<MetroFareResponse> getFare(int src, int dest) {
        MutableLiveData<MetroFareResponse> responseApiLiveData = new MutableLiveData<>();
        api.getFareMatrix(src, dest).enqueue(new Callback<MetroFareResponse>() {
            @Override
            public void onResponse(Call<MetroFareResponse> call, Response<MetroFareResponse> response) {
                if (response.isSuccessful()) {
                    MetroFareResponse fareResponse = response.body();
                    fareResponse.setStatusCode(response.code());
                    responseApiLiveData.postValue(fareResponse);
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            MetroFareResponse responseA = new MetroFareResponse();
                            responseA.setDescription(object.getString(StringDecryptor.decrypt(-66979027326791L)));
                            responseA.setMessage(object.getString(StringDecryptor.decrypt(-67030566934343L)));
                            responseA.setStatusCode(response.code());
                            responseApiLiveData.postValue(responseA);
                        } catch (Exception e) {
                            responseApiLiveData.postValue(null);
                        }
                    else
                        responseApiLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<MetroFareResponse> call, Throwable t) {
                responseApiLiveData.postValue(null);
            }
        });
        return responseApiLiveData;
    }

    public MutableLiveData<MetroSuggestionResponse> getSuggestions(int count) {
        MutableLiveData<MetroSuggestionResponse> suggestionResponseApiLiveData = new MutableLiveData<>();
        api.getSuggestions(count).enqueue(new Callback<MetroSuggestionResponse>() {
            @Override
            public void onResponse(Call<MetroSuggestionResponse> call, Response<MetroSuggestionResponse> response) {
                // There is no error parsing here: any non-2xx reply posts null, and a 2xx reply
                // posts its body unchanged, which may itself be null.
                suggestionResponseApiLiveData.postValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<MetroSuggestionResponse> call, Throwable t) {
                suggestionResponseApiLiveData.postValue(null);
            }
        });
        return suggestionResponseApiLiveData;
    }

    /**
     * A 2xx body is tagged with its status code before posting; other outcomes end with a posted
     * null.
     */
    public MutableLiveData<MetroSystemParamsResponse> getSystemParams() {
        MutableLiveData<MetroSystemParamsResponse> binder = new MutableLiveData<>();
        api.getSystemParams().enqueue(new Callback<MetroSystemParamsResponse>() {
            @Override
            public void onResponse(Call<MetroSystemParamsResponse> call, Response<MetroSystemParamsResponse> response) {
                if (response.isSuccessful()) {
                    MetroSystemParamsResponse paramsResponse = response.body();
                    paramsResponse.setStatusCode(response.code());
                    binder.postValue(paramsResponse);
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            // the error body is never parsed; this path always ends in the catch
                            new MetroSystemParamsResponse();
                            StringDecryptor.decrypt(-56898739083079L);
                            throw new NullPointerException();
                        } catch (Exception e) {
                            binder.postValue(null);
                        }
                    else
                        binder.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<MetroSystemParamsResponse> call, Throwable t) {
                // Within this class, only this failure path writes the throwable to the Android
                // log before posting null.
                Log.d(StringDecryptor.decrypt(-56984638428999L), t.toString());
                binder.postValue(null);
            }
        });
        return binder;
    }

    /**
     * Passes key, coordinates, id, time and status straight to sendLog. A 4xx reply yields a
     * GenericResponse holding status and description from the error JSON, and no status code is
     * recorded.
     */
    public MutableLiveData<GenericResponse> reportLocation(String key, double lat, double lng, String id, String time, String status, LocationLog log) {
        MutableLiveData<GenericResponse> binder = new MutableLiveData<>();
        api.sendLog(key, lat, lng, id, time, status).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.isSuccessful())
                    binder.postValue(response.body());
                else {
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            GenericResponse response1 = new GenericResponse();
                            // The first JSON value goes into setStatus, where the other methods
                            // use setMessage, because GenericResponse is filled through status and
                            // description.
                            response1.setStatus(object.getString(StringDecryptor.decrypt(-42819836286791L)));
                            response1.setDescription(object.getString(StringDecryptor.decrypt(-42854196025159L)));
                            binder.postValue(response1);
                        } catch (Exception e) {
                            binder.postValue(null);
                        }
                    } else
                        binder.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                binder.postValue(null);
            }
        });
        return binder;
    }

    /**
     * Starts a metro ticket order and hands the authorization value to the call alongside the
     * request; success and parsed 4xx results both carry the HTTP status code.
     */
    public MutableLiveData<MetroInitiateTicketResponse> initiateMetroTicket(MetroInitiateTicketRequest request, String authorization) {
        MutableLiveData<MetroInitiateTicketResponse> responseApiLiveData = new MutableLiveData<>();
        api.initiateTicket(request, authorization).enqueue(new Callback<MetroInitiateTicketResponse>() {
            @Override
            public void onResponse(Call<MetroInitiateTicketResponse> call, Response<MetroInitiateTicketResponse> response) {
                if (response.isSuccessful()) {
                    // body() returns the same object on each call, so the status code set here is
                    // on the value posted next.
                    response.body().setStatusCode(response.code());
                    responseApiLiveData.postValue(response.body());
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            MetroInitiateTicketResponse responseA = new MetroInitiateTicketResponse();
                            responseA.setMessage(object.getString(StringDecryptor.decrypt(-71699196385095L)));
                            responseA.setDescription(object.getString(StringDecryptor.decrypt(-71733556123463L)));
                            responseA.setStatusCode(response.code());
                            responseApiLiveData.postValue(responseA);
                        } catch (Exception e) {
                            responseApiLiveData.postValue(null);
                        }
                    else
                        responseApiLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<MetroInitiateTicketResponse> call, Throwable t) {
                responseApiLiveData.postValue(null);
            }
        });
        return responseApiLiveData;
    }
}
