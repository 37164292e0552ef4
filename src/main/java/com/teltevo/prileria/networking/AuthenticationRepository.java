/*
 * Wraps the two account calls, create and verify, in LiveData: each method enqueues one Retrofit
 * call and returns a fresh MutableLiveData that the callback sets once. Both calls use the shared
 * authService on the OTP client, so every request carries the header otpInterceptor builds from a
 * fixed prefix and getOtpToken(). Observers get the body on success, an error object parsed from a
 * 4xx error body, or null for anything else.
 */
package com.teltevo.prileria.networking;

import com.teltevo.prileria.models.auth.CreateResponse;
import com.teltevo.prileria.models.auth.VerifyRequest;
import com.teltevo.prileria.models.auth.VerifyResponse;
import com.prileria.secure.AppLogger;
import com.prileria.secure.AuthService;
import com.prileria.secure.StringDecryptor;
import retrofit2.Callback;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import retrofit2.Response;
import retrofit2.Call;

import org.json.JSONObject;

public class AuthenticationRepository {

    public static AuthenticationRepository instance;
    /**
     * Built once per repository instance; getInstance keeps a single instance, so all callers
     * share this service and its client.
     */
    public final AuthService authService = ApiClient.createOtpService(AuthService.class);

    /**
     * Creates the repository on the first call and returns that same object on every later call.
     */
    public static AuthenticationRepository getInstance() {
        if (instance == null) instance = new AuthenticationRepository();
        return instance;
    }

    /**
     * Returns at once and the value arrives later, so callers must observe the LiveData;
     * getValue() read right after this call is still null.
     */
    public MutableLiveData<CreateResponse> createAccount(long phoneNumber) {
        MutableLiveData<CreateResponse> result = new MutableLiveData<>();
        authService.create(phoneNumber).enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<CreateResponse> call, @NonNull Response<CreateResponse> response) {
                if (response.isSuccessful()) {
                    // setValue, not postValue, fits because Retrofit on Android runs enqueue
                    // callbacks on the main thread. body() can itself be null, for example on a
                    // 204 reply, so observers see null there too.
                    result.setValue(response.body());
                } else {
                    // Values of code() from 400 to 499 try to read message and description from the
                    // JSON of errorBody(). Any other value, for example 302 or 503, posts null.
                    if (response.code() >= 500 || response.code() < 400) {
                        result.setValue(null);
                        AppLogger.log(StringDecryptor.decrypt(-70539555215175L), StringDecryptor.decrypt(-70612569659207L) + response.toString());
                    } else {
                        try {
                            // errorBody() can be read only once; a body that is not JSON or lacks
                            // either key throws here and ends in the catch below.
                            JSONObject errorBody = new JSONObject(response.errorBody().string());
                            CreateResponse errorResponse = new CreateResponse();
                            errorResponse.setMessage(errorBody.getString(StringDecryptor.decrypt(-70320511883079L)));
                            errorResponse.setDescription(errorBody.getString(StringDecryptor.decrypt(-70354871621447L)));
                            result.setValue(errorResponse);
                        } catch (Exception exception) {
                            System.out.println(exception.toString());
                            result.setValue(null);
                            AppLogger.logException(exception, StringDecryptor.decrypt(-70406411228999L) + response.toString());
                        }
                        // Runs for every 4xx reply, whether the error body parsed or not.
                        AppLogger.log(StringDecryptor.decrypt(-70436476000071L), StringDecryptor.decrypt(-70509490444103L) + response.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CreateResponse> call, @NonNull Throwable t) {
                // A network or conversion failure posts null, the same value as a 5xx reply, so
                // observers cannot tell the two apart.
                result.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-70642634430279L), StringDecryptor.decrypt(-70715648874311L) + t.toString());
            }
        });
        return result;
    }

    /**
     * Same flow as createAccount, sending verifyRequest for the given phone number and yielding a
     * VerifyResponse.
     */
    public MutableLiveData<VerifyResponse> verifyAccount(long phoneNumber, VerifyRequest verifyRequest) {
        MutableLiveData<VerifyResponse> result = new MutableLiveData<>();
        authService.verify(phoneNumber, verifyRequest).enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<VerifyResponse> call, @NonNull Response<VerifyResponse> response) {
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    if (response.code() >= 500 || response.code() < 400) {
                        result.setValue(null);
                        AppLogger.log(StringDecryptor.decrypt(-63598888064839L), StringDecryptor.decrypt(-63671902508871L) + response.toString());
                    } else {
                        try {
                            JSONObject errorBody = new JSONObject(response.errorBody().string());
                            VerifyResponse errorResponse = new VerifyResponse();
                            // Each key is read separately: a 422 whose JSON holds only "message"
                            // sets the message, then throws on the missing description, so null is
                            // posted instead of the half-filled object.
                            errorResponse.setMessage(errorBody.getString(StringDecryptor.decrypt(-63379844732743L)));
                            errorResponse.setDescription(errorBody.getString(StringDecryptor.decrypt(-63414204471111L)));
                            result.setValue(errorResponse);
                        } catch (Exception exception) {
                            AppLogger.logException(exception, StringDecryptor.decrypt(-63465744078663L) + response.toString());
                            result.setValue(null);
                        }
                        AppLogger.log(StringDecryptor.decrypt(-63495808849735L), StringDecryptor.decrypt(-63568823293767L) + response.toString());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyResponse> call, @NonNull Throwable t) {
                result.setValue(null);
                AppLogger.log(StringDecryptor.decrypt(-63701967279943L), StringDecryptor.decrypt(-63774981723975L) + t.toString());
            }
        });
        return result;
    }

}
