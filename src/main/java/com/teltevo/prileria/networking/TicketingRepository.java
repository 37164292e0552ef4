/*
 * Wraps the confirm, initiate and transaction-lookup endpoints in LiveData, using one TicketingApi
 * built by ApiClient's app-version factory and shared through a lazy singleton. Each method
 * returns a new MutableLiveData and fills it from the Retrofit callback. It holds the body on 2xx,
 * an object carrying the error JSON's "message" and "description" on 4xx, and null otherwise.
 * Successes, other HTTP errors and network failures use setValue, which must run on the main
 * thread, while the 4xx path uses postValue.
 */
package com.teltevo.prileria.networking;

import android.util.Log;

import com.teltevo.prileria.models.integrateticketing.ConfirmResponse;
import com.teltevo.prileria.models.integrateticketing.InitiateRequest;
import com.teltevo.prileria.models.integrateticketing.InitiateResponse;
import com.teltevo.prileria.models.integrateticketing.TransactionResponse;
import retrofit2.Callback;
import androidx.lifecycle.MutableLiveData;
import retrofit2.Response;
import retrofit2.Call;
import com.prileria.secure.TicketingApi;

import java.util.List;

import org.json.JSONObject;

public class TicketingRepository {
    public static TicketingRepository instance;
    public final TicketingApi api;

    public TicketingRepository() {
        api = ApiClient.createAppVersionService(TicketingApi.class);
    }

    /**
     * Lazily creates the single instance, and with it the TicketingApi, on first call; later calls
     * reuse it.
     */
    public static TicketingRepository getInstance() {
        if (instance == null)
            instance = new TicketingRepository();
        return instance;
    }

    /**
     * setValue notifies observers synchronously, while postValue defers delivery to the main
     * thread, so a 2xx result reaches observers within the callback and a parsed 4xx result
     * arrives slightly later.
     */
    public MutableLiveData<ConfirmResponse> confirm(String orderId) {
        MutableLiveData<ConfirmResponse> liveData = new MutableLiveData<>();
        api.confirm(orderId).enqueue(new Callback<ConfirmResponse>() {
            @Override
            public void onResponse(Call<ConfirmResponse> call, Response<ConfirmResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Same 400 to 499 window as the metro methods: 404 is parsed, while 502 sets
                    // null directly.
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            // The error body is read once; malformed JSON or a missing "message"
                            // or "description" key posts null through the catch.
                            JSONObject ob = new JSONObject(response.errorBody().string());
                            ConfirmResponse responseA = new ConfirmResponse();
                            responseA.setMessage(ob.getString("message"));
                            responseA.setDescription(ob.getString("description"));
                            liveData.postValue(responseA);
                        } catch (Exception e) {
                            liveData.postValue(null);
                        }
                    else
                        liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ConfirmResponse> call, Throwable t) {
                // On network failure, null is set first, then the throwable is logged under the
                // "TAGS" tag.
                liveData.setValue(null);
                Log.d("TAGS", t.toString());
            }
        });
        return liveData;
    }

    /**
     * Sends the list of BusMetroData entries as the initiate request body; result handling matches
     * confirm, including the mix of setValue and postValue.
     */
    public MutableLiveData<InitiateResponse> initiateTicket(List<InitiateRequest.BusMetroData> data) {
        MutableLiveData<InitiateResponse> liveData = new MutableLiveData<>();
        api.initiate(data).enqueue(new Callback<InitiateResponse>() {
            @Override
            public void onResponse(Call<InitiateResponse> call, Response<InitiateResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            InitiateResponse response1 = new InitiateResponse();
                            response1.setMessage(object.getString("message"));
                            response1.setDescription(object.getString("description"));
                            liveData.postValue(response1);
                        } catch (Exception angry) {
                            liveData.postValue(null);
                        }
                    else
                        liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<InitiateResponse> angry, Throwable t) {
                liveData.setValue(null);
                Log.d("TAGS", t.toString());
            }
        });
        return liveData;
    }

    /**
     * Looks up a transaction by id under the same success, 4xx and failure rules as confirm.
     */
    public MutableLiveData<TransactionResponse> fetchTransaction(String id) {
        MutableLiveData<TransactionResponse> liveData = new MutableLiveData<>();
        api.transaction(id).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    if (response.code() < 500 && response.code() >= 400)
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            TransactionResponse response1 = new TransactionResponse();
                            response1.setMessage(object.getString("message"));
                            response1.setDescription(object.getString("description"));
                            liveData.postValue(response1);
                        } catch (Exception e) {
                            liveData.postValue(null);
                        }
                    else
                        liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                liveData.setValue(null);
                // Unlike the other two methods, this one prints only the throwable's message to
                // standard output instead of logging the whole throwable with Log.
                System.out.println(t.getMessage());
            }
        });
        return liveData;
    }
}
