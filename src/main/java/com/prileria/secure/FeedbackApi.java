/*
 * Retrofit endpoints for feedback: a form is fetched and submitted, free feedback is posted, and a
 * form response is created with POST or replaced with PUT on one path.
 */
package com.prileria.secure;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.feedback.FeedbackRequest;
import com.teltevo.prileria.models.feedback.FeedbackResponse;
import com.teltevo.prileria.models.feedback.FeedbackResponseRequest;
import com.teltevo.prileria.models.feedback.FormResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface FeedbackApi {
    @POST("api/v1/feedback/")
    Call<FeedbackResponse> submitFeedback(@Body FeedbackRequest request);

    @GET("api/v1/feedback/form/")
    Call<FormResponse> getForm();

    /**
     * Takes the same FeedbackRequest as submitFeedback, but posts to the form path and returns a
     * FormResponse.
     */
    @POST("api/v1/feedback/form/")
    Call<FormResponse> submitForm(@Body FeedbackRequest request);

    @POST("api/v1/feedback/response/")
    Call<GenericResponse> submitFeedbackResponse(@Body FeedbackResponseRequest request);

    /**
     * Same path and body as submitFeedbackResponse; only the HTTP method differs.
     */
    @PUT("api/v1/feedback/response/")
    Call<GenericResponse> submitFeedbackUpdate(@Body FeedbackResponseRequest request);
}
