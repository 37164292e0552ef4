/*
 * Turns each pass endpoint into a LiveData result: every request method enqueues one Retrofit call
 * on the shared busPassService and returns a new MutableLiveData that the callback sets once. The
 * service sits on the header-only client, so each request carries the fixed header from
 * headerOnlyInterceptor and passes the logging interceptor. Success posts response.body(); a
 * non-2xx reply or a failure posts null, and only three of the six request methods log their
 * failures. handleErrorResponse offers a richer path that turns a 4xx error body into a
 * caller-supplied ErrorResponse.
 */
package com.teltevo.prileria.networking;

import com.teltevo.prileria.models.ErrorResponse;
import com.teltevo.prileria.models.bus_passes.BusPasses;
import com.teltevo.prileria.models.bus_passes.IDType;
import com.teltevo.prileria.models.bus_passes.PassDetails;
import com.teltevo.prileria.models.bus_passes.TxnObj;
import com.teltevo.prileria.models.bus_passes.ValidateBusPassRequest;
import com.teltevo.prileria.models.metro_ticketing.PaymentMode;
import com.prileria.secure.AppLogger;
import com.prileria.secure.PassService;
import retrofit2.Callback;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import retrofit2.Response;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BusPassesRepository {

    public static BusPassesRepository instance;
    /**
     * Created with each instance; getInstance keeps a single instance, so the app shares this one
     * service.
     */
    public final PassService busPassService = ApiClient.createHeaderOnlyService(PassService.class);

    /**
     * Creates the repository on the first call and returns that same object on every later call.
     */
    public static BusPassesRepository getInstance() {
        if (instance == null) instance = new BusPassesRepository();
        return instance;
    }

    /**
     * Looks up one pass by passId through confirmPass; the LiveData stays unset until the callback
     * runs.
     */
    public final MutableLiveData<PassDetails> getPassDetails(String passId) {
        MutableLiveData<PassDetails> result = new MutableLiveData<>();
        busPassService.confirmPass(passId).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<PassDetails> call, Response<PassDetails> response) {
                // Null covers both a false isSuccessful() and the failure callback, so callers cannot tell
                // them apart from the value alone.
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<PassDetails> call, Throwable t) {
                result.setValue(null);
            }
        });
        return result;
    }

    public final MutableLiveData<TxnObj> createPaymentTxn(String passId) {
        MutableLiveData<TxnObj> result = new MutableLiveData<>();
        // Every transaction request sends the same PaymentMode, built from an empty string;
        // callers cannot choose a mode through this method.
        PaymentMode paymentMode = new PaymentMode("");
        busPassService.getPassTransaction(passId,paymentMode).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<TxnObj> call, Response<TxnObj> response) {
                // Same rule as getPassDetails: null for a false isSuccessful() or a failure.
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<TxnObj> call, Throwable t) {
                result.setValue(null);
            }
        });
        return result;
    }

    public final MutableLiveData<Boolean> validatePass(String passId, ValidateBusPassRequest validateBusPassRequest) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        PaymentMode paymentMode = new PaymentMode("");
        busPassService.validateVehicle(passId,validateBusPassRequest).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // Observers see three outcomes: true or false from a successful body, or null when
                // the reply is not 2xx, the body is empty, or the call fails.
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                result.setValue(null);
            }
        });
        return result;
    }

    public MutableLiveData<ArrayList<BusPasses>> getBusPasses() {
        MutableLiveData<ArrayList<BusPasses>> result = new MutableLiveData<>();
        busPassService.getCustomPassTypes().enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<BusPasses>> call, @NonNull Response<ArrayList<BusPasses>> response) {
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<BusPasses>> call, @NonNull Throwable t) {
                result.setValue(null);
                // Logs only on transport failure; a non-2xx reply posts null without a log entry.
                AppLogger.log("getBusPasses Exception", "Failed: " + t.toString());
            }
        });

        return result;
    }

    public MutableLiveData<ArrayList<IDType>> getIdTypes() {
        MutableLiveData<ArrayList<IDType>> result = new MutableLiveData<>();
        busPassService.getIdTypes().enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<IDType>> call, @NonNull Response<ArrayList<IDType>> response) {
                // Same rule as getBusPasses: the list on success, null otherwise.
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<IDType>> call, @NonNull Throwable t) {
                result.setValue(null);
                AppLogger.log("getIdTypes Exception", "Failed: " + t.toString());
            }
        });

        return result;
    }

    /**
     * Uploads one file part together with the named text parts in map as a single multipart
     * request; the reply is the created pass.
     */
    public MutableLiveData<PassDetails> sendPassDetails(MultipartBody.Part part, Map<String, RequestBody> map) {
        MutableLiveData<PassDetails> result = new MutableLiveData<>();
        busPassService.createCustomPass(part,map).enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<PassDetails> call, @NonNull Response<PassDetails> response) {
                result.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(@NonNull Call<PassDetails> call, @NonNull Throwable t) {
                result.setValue(null);
                AppLogger.log("sendPassDetails Exception", "Failed: " + t.toString());
            }
        });

        return result;
    }

    /**
     * Values of code() from 400 to 499 fill errorResponse from the JSON keys "message" and
     * "description" and post it. Any other value posts null. For example, 404 with both keys posts
     * the filled object, while 500 posts null.
     */
    public final <T extends ErrorResponse> void handleErrorResponse(Response<?> response, MutableLiveData<T> errorLiveData, T errorResponse) {
        // Assigned in both branches so the single log line at the end carries a tag that shows the
        // class of error.
        final String TAG;
        if (response.code() >= 500 || response.code() < 400) {
            errorLiveData.setValue(null);
            TAG = "Server Error";
        } else {
            try {
                // Reading errorBody() consumes it, so this can run only once per response; a
                // non-JSON body or a missing key throws into the catch.
                JSONObject errorBody = new JSONObject(response.errorBody().string());
                // errorResponse is filled in place, so the caller's object keeps the message even
                // when the description lookup then throws and null is posted.
                errorResponse.setMessage(errorBody.getString("message"));
                errorResponse.setDescription(errorBody.getString("description"));
                errorLiveData.setValue(errorResponse);
            } catch (Exception exception) {
                // A parse failure still posts null and is logged twice: here with the exception,
                // and below under the client-error tag.
                System.out.println(exception.toString());
                errorLiveData.setValue(null);
                AppLogger.logException(exception, "Resp: " + response.toString());
            }
            TAG = "Client Error";
        }
        AppLogger.log(TAG, "Resp: " + response.toString());
    }

}
