/*
 * Lazily created singleton wrapping OndcApi calls for authentication, estimates, orders,
 * transactions, tickets and passes. Every public method builds a Retrofit Call on the shared api
 * and passes it to post. post enqueues the call and returns a new MutableLiveData that receives
 * one value when the call ends. The api is built on first use by api(), not in the constructor.
 * NotificationService and ParkingService call post as well, so changing its null-on-failure
 * behaviour changes theirs too.
 */
package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.OndcApi;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.ConfirmResponse;
import com.teltevo.prileria.models.ondc.EstimateRequest;
import com.teltevo.prileria.models.ondc.EstimateResponse;
import com.teltevo.prileria.models.ondc.InitiatePassResponse;
import com.teltevo.prileria.models.ondc.InitiateRequest;
import com.teltevo.prileria.models.ondc.InitiateResponse;
import com.teltevo.prileria.models.ondc.PassTypes;
import com.teltevo.prileria.models.ondc.SelectPassRequest;
import com.teltevo.prileria.models.ondc.SelectPassResponse;
import com.teltevo.prileria.models.ondc.TransactionRequest;
import com.teltevo.prileria.models.ondc.TransactionResponse;
import com.teltevo.prileria.models.ondc.UserPasses;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.ondc.UserTickets;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OndcService {
    public static OndcService instance;
    /**
     * Null until api() first runs; read it only through api().
     */
    private OndcApi api;

    /**
     * Created on the first call and reused afterwards. No lock is taken.
     */
    public static OndcService getInstance() {
        if (instance == null) {
            instance = new OndcService();
        }
        return instance;
    }

    /**
     * Returns at once. The LiveData gets the AuthResponse when the reply arrives, or null on a
     * network failure or a non-2xx status.
     */
    public MutableLiveData<AuthResponse> authenticateUser(UserProfile userProfile) {
        return post(api().authenticateUser(userProfile));
    }

    public MutableLiveData<EstimateResponse> getEstimate(EstimateRequest estimateRequest) {
        return post(api().getEstimate(estimateRequest));
    }

    public MutableLiveData<InitiateResponse> initiateOrder(InitiateRequest initiateRequest) {
        return post(api().initiateOrder(initiateRequest));
    }

    /**
     * Takes an id and yields the same InitiateResponse type that initiateOrder does.
     */
    public MutableLiveData<InitiateResponse> getInitiateStatus(String id) {
        return post(api().getInitiateStatus(id));
    }

    public MutableLiveData<ConfirmResponse> confirmOrder(String id) {
        return post(api().confirmOrder(id));
    }

    public MutableLiveData<TransactionResponse> submitTransaction(String id, TransactionRequest request) {
        return post(api().submitTransaction(id, request));
    }

    public MutableLiveData<UserTickets> getUserTickets(int iotAccountId) {
        return post(api().getUserTickets(iotAccountId));
    }

    /**
     * Yields the unconverted ResponseBody and leaves parsing to the observer.
     */
    public MutableLiveData<ResponseBody> fetchRawBody() {
        return post(api().fetchRawBody());
    }

    public MutableLiveData<PassTypes> getPassTypes() {
        return post(api().getPassTypes());
    }

    public MutableLiveData<SelectPassResponse> selectPass(SelectPassRequest selectPassRequest) {
        return post(api().selectPass(selectPassRequest));
    }

    /**
     * Multipart request: the file part and the named parts map are sent together in one call.
     */
    public MutableLiveData<InitiatePassResponse> initiatePass(MultipartBody.Part file, Map<String, RequestBody> parts) {
        return post(api().initiatePass(file, parts));
    }

    public MutableLiveData<TransactionResponse> submitPassTransaction(String pnr, TransactionRequest request) {
        return post(api().submitPassTransaction(pnr, request));
    }

    /**
     * page is passed straight through to the api.
     */
    public MutableLiveData<UserPasses> getUserPasses(int page) {
        return post(api().getUserPasses(page));
    }

    // Built on the first request, so creating the service reaches ApiClient only then.
    private OndcApi api() {
        if (api == null) {
            api = ApiClient.createOndcService(OndcApi.class);
        }
        return api;
    }

    // Delivers the body of a successful reply; a failure or an error reply delivers null.
    static <T> MutableLiveData<T> post(Call<T> call) {
        // A new holder for each call, so observers of one request never see another request's
        // result.
        MutableLiveData<T> liveData = new MutableLiveData<>();
        // enqueue runs the request off the calling thread. Retrofit on Android delivers the
        // callbacks on the main thread, which setValue requires.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // isSuccessful means a 2xx status. A non-2xx reply delivers null, and so does a
                // 2xx reply with no body.
                liveData.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // The Throwable is dropped, so observers see only null.
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
