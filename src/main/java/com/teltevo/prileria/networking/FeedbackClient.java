package com.teltevo.prileria.networking;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.feedback.FeedbackRequest;
import com.teltevo.prileria.models.feedback.FeedbackResponse;
import com.teltevo.prileria.models.feedback.FeedbackResponseRequest;
import com.teltevo.prileria.models.feedback.FormResponse;
import com.prileria.secure.ApiCall;
import com.prileria.secure.ApiCallback;
import com.prileria.secure.ApiResponse;
import com.prileria.secure.FeedbackApi;
import com.prileria.secure.NonNull;
import com.prileria.secure.ResultLiveData;

import org.json.JSONObject;

/**
 * Client for the feedback and form endpoints. Unlike the other clients, a 4xx reply is rebuilt
 * into a response object from its error body. A non-null value can therefore describe a rejection
 * rather than a success.
 */
public class FeedbackClient {

    public final FeedbackApi api;

    public static FeedbackClient instance;

    public FeedbackClient() {
        this.api = ApiClient.createFeedbackService(FeedbackApi.class);
    }

    public static FeedbackClient getInstance() {

        if (instance == null) {
            instance = new FeedbackClient();
        }
        return instance;
    }

    /**
     * Sends one feedback request and reports its outcome through the returned liveData.
     */
    public ResultLiveData<FeedbackResponse> submitFeedback(FeedbackRequest request) {

        ResultLiveData<FeedbackResponse> liveData = new ResultLiveData<>();

        api.submitFeedback(request).enqueue(new ApiCallback<FeedbackResponse>() {
            // Transport failures print only the exception message and yield null.
            @Override
            public void onFailure(@NonNull ApiCall<FeedbackResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull ApiCall<FeedbackResponse> call, @NonNull ApiResponse<FeedbackResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Only codes 400 to 499 have their error body parsed. A 500 reply or any other
                    // unsuccessful code takes the plain null branch.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            // The error body must be a JSON object with string keys "status" and
                            // "description". A missing key, a non-JSON body or a failed read
                            // throws, and the catch turns that into null.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            // Only status and description are copied; every other field of the new
                            // object keeps its default.
                            FeedbackResponse feedbackResponse = new FeedbackResponse();
                            feedbackResponse.setStatus(jObjError.getString("status"));
                            feedbackResponse.setDescription(jObjError.getString("description"));
                            liveData.setValue(feedbackResponse);
                        } catch (Exception e) {
                            System.out.println(e.toString());
                            liveData.setValue(null);
                        }
                    } else {
                        liveData.setValue(null);
                    }
                    liveData.setValue(null);
                }
            }
        });

        return liveData;
    }

    /**
     * Fetches the form. A 4xx reply is rebuilt into a FormResponse carrying the server's status
     * and description.
     */
    public ResultLiveData<FormResponse> getForm() {

        ResultLiveData<FormResponse> liveData = new ResultLiveData<>();

        api.getForm().enqueue(new ApiCallback<FormResponse>() {
            @Override
            public void onFailure(@NonNull ApiCall<FormResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull ApiCall<FormResponse> call, @NonNull ApiResponse<FormResponse> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(response.body());
                } else {
                    // Same 4xx parsing as submitFeedback, producing a FormResponse instead.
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
                    liveData.setValue(null);
                }
            }
        });

        return liveData;
    }

    /**
     * Posts a FeedbackRequest to the form endpoint. The result type is FormResponse, not
     * FeedbackResponse.
     */
    public ResultLiveData<FormResponse> submitForm(FeedbackRequest request) {

        ResultLiveData<FormResponse> liveData = new ResultLiveData<>();

        api.submitForm(request).enqueue(new ApiCallback<FormResponse>() {
            @Override
            public void onFailure(@NonNull ApiCall<FormResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull ApiCall<FormResponse> call, @NonNull ApiResponse<FormResponse> response) {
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
                    liveData.setValue(null);
                }
            }
        });

        return liveData;
    }

    /**
     * Error replies here are rebuilt as GenericResponse, using the same two JSON keys.
     */
    public ResultLiveData<GenericResponse> submitFeedbackResponse(FeedbackResponseRequest request) {

        ResultLiveData<GenericResponse> liveData = new ResultLiveData<>();

        api.submitFeedbackResponse(request).enqueue(new ApiCallback<GenericResponse>() {
            @Override
            public void onFailure(@NonNull ApiCall<GenericResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull ApiCall<GenericResponse> call, @NonNull ApiResponse<GenericResponse> response) {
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
                    liveData.setValue(null);
                }
            }
        });

        return liveData;
    }

    /**
     * Same handling as submitFeedbackResponse; only the endpoint differs.
     */
    public ResultLiveData<GenericResponse> submitFeedbackUpdate(FeedbackResponseRequest request) {

        ResultLiveData<GenericResponse> liveData = new ResultLiveData<>();

        api.submitFeedbackUpdate(request).enqueue(new ApiCallback<GenericResponse>() {
            @Override
            public void onFailure(@NonNull ApiCall<GenericResponse> call, @NonNull Throwable t) {
                System.out.println(t.getMessage());
                liveData.setValue(null);
            }

            @Override
            public void onResponse(@NonNull ApiCall<GenericResponse> call, @NonNull ApiResponse<GenericResponse> response) {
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
                    liveData.setValue(null);
                }
            }
        });

        return liveData;
    }
}
