/*
 * Sends feedback and form requests through FeedbackApi and exposes each result as a
 * MutableLiveData that is filled when Retrofit's callback runs. ApiClient.createFeedbackService
 * creates the service once per instance, and getInstance shares one lazily built instance. All
 * five methods share one response path: a 2xx body is published directly, and a 4xx status has its
 * JSON error body read into a new response object carrying its status and description. Any other
 * status, and any parse failure, yields null. Failures are printed to standard output rather than
 * sent to a logger.
 */
package com.teltevo.prileria.networking;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.feedback.FeedbackRequest;
import com.teltevo.prileria.models.feedback.FeedbackResponse;
import com.teltevo.prileria.models.feedback.FeedbackResponseRequest;
import com.teltevo.prileria.models.feedback.FormResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.prileria.secure.FeedbackApi;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public class FeedbackClient {

    /**
     * Retrofit service used by every method; it is fixed at construction.
     */
    public final FeedbackApi api;

    /**
     * Shared instance managed by getInstance; because it is public, it can be read or replaced
     * from outside.
     */
    public static FeedbackClient instance;

    public FeedbackClient() {
        this.api = ApiClient.createFeedbackService(FeedbackApi.class);
    }

    /**
     * Creates the client on first use and returns the stored one afterwards.
     */
    public static FeedbackClient getInstance() {

        if (instance == null) {
            instance = new FeedbackClient();
        }
        return instance;
    }

    /**
     * Returns an empty LiveData at once. It later receives the FeedbackResponse body, a
     * FeedbackResponse built from a 4xx error body, or null.
     */
    public MutableLiveData<FeedbackResponse> submitFeedback(FeedbackRequest request) {

        MutableLiveData<FeedbackResponse> liveData = new MutableLiveData<>();

        api.submitFeedback(request).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onFailure(@NonNull Call<FeedbackResponse> call, @NonNull Throwable t) {
                // Only the throwable's message is printed; observers just see null.
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<FeedbackResponse> call, @NonNull Response<FeedbackResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Client errors are turned into a value observers can show: 404 or 422 enter
                    // this branch, while 301 or 503 fall through to null.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            // errorBody().string() reads and consumes the raw body, so it can be
                            // parsed only once; a missing body or non-JSON text throws and is
                            // handled by the catch below.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            FeedbackResponse feedbackResponse = new FeedbackResponse();
                            // getString throws if status or description is absent, so the object
                            // is published only when both keys are present.
                            feedbackResponse.setStatus(jObjError.getString("status"));
                            feedbackResponse.setDescription(jObjError.getString("description"));
                            liveData.setValue(feedbackResponse);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            liveData.setValue(null);
                        }
                    } else {
                        // Unsuccessful statuses outside 400 to 499, such as 500, carry no parsed
                        // detail.
                        liveData.setValue(null);
                    }
                }
            }
        });

        return liveData;
    }

    /**
     * Fetches the form with the same result rules as submitFeedback, using FormResponse for both
     * the success body and the 4xx fallback.
     */
    public MutableLiveData<FormResponse> getForm() {

        MutableLiveData<FormResponse> liveData = new MutableLiveData<>();

        api.getForm().enqueue(new Callback<FormResponse>() {
            @Override
            public void onFailure(@NonNull Call<FormResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<FormResponse> call, @NonNull Response<FormResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            FormResponse formResponse = new FormResponse();
                            formResponse.setStatus(jObjError.getString("status"));
                            formResponse.setDescription(jObjError.getString("description"));
                            liveData.setValue(formResponse);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            liveData.setValue(null);
                        }
                    } else {
                        liveData.setValue(null);
                    }
                }
            }
        });

        return liveData;
    }

    /**
     * Posts a FeedbackRequest to the form endpoint; the result type is FormResponse, so a 4xx body
     * is mapped into a FormResponse rather than a FeedbackResponse.
     */
    public MutableLiveData<FormResponse> submitForm(FeedbackRequest request) {

        MutableLiveData<FormResponse> liveData = new MutableLiveData<>();

        api.submitForm(request).enqueue(new Callback<FormResponse>() {
            @Override
            public void onFailure(@NonNull Call<FormResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<FormResponse> call, @NonNull Response<FormResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Same 4xx window as the other methods: 400 up to and including 499.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            FormResponse formResponse = new FormResponse();
                            formResponse.setStatus(jObjError.getString("status"));
                            formResponse.setDescription(jObjError.getString("description"));
                            liveData.setValue(formResponse);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            liveData.setValue(null);
                        }
                    } else {
                        liveData.setValue(null);
                    }
                }
            }
        });

        return liveData;
    }

    /**
     * Submits a FeedbackResponseRequest and publishes a GenericResponse; a 4xx JSON body with
     * status and description becomes a GenericResponse holding those two strings.
     */
    public MutableLiveData<GenericResponse> submitFeedbackResponse(FeedbackResponseRequest request) {

        MutableLiveData<GenericResponse> liveData = new MutableLiveData<>();

        api.submitFeedbackResponse(request).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onFailure(@NonNull Call<GenericResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<GenericResponse> call, @NonNull Response<GenericResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            GenericResponse formResponse = new GenericResponse();
                            formResponse.setStatus(jObjError.getString("status"));
                            formResponse.setDescription(jObjError.getString("description"));
                            liveData.setValue(formResponse);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            liveData.setValue(null);
                        }
                    } else {
                        liveData.setValue(null);
                    }
                }
            }
        });

        return liveData;
    }

    /**
     * Same request type and result handling as submitFeedbackResponse, but routed to the service's
     * submitFeedbackUpdate method.
     */
    public MutableLiveData<GenericResponse> submitFeedbackUpdate(FeedbackResponseRequest request) {

        MutableLiveData<GenericResponse> liveData = new MutableLiveData<>();

        api.submitFeedbackUpdate(request).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onFailure(@NonNull Call<GenericResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull Call<GenericResponse> call, @NonNull Response<GenericResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Worked case: a 400 response whose body holds status "error" and description
                    // "bad id" publishes a GenericResponse with those two values. A 400 with an
                    // empty body fails JSON parsing and publishes null.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            GenericResponse formResponse = new GenericResponse();
                            formResponse.setStatus(jObjError.getString("status"));
                            formResponse.setDescription(jObjError.getString("description"));
                            liveData.setValue(formResponse);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            liveData.setValue(null);
                        }
                    } else {
                        liveData.setValue(null);
                    }
                }
            }
        });

        return liveData;
    }
}
