/*
 * Connects feedback screens to the shared FeedbackClient. Each method returns the LiveData of one
 * client call and leaves its input unchanged.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.GenericResponse;
import com.teltevo.prileria.models.feedback.FeedbackRequest;
import com.teltevo.prileria.models.feedback.FeedbackResponse;
import com.teltevo.prileria.models.feedback.FeedbackResponseRequest;
import com.teltevo.prileria.models.feedback.FormResponse;
import com.teltevo.prileria.networking.FeedbackClient;
import androidx.lifecycle.ViewModel;

public class FeedbackViewModel extends ViewModel {

    FeedbackClient feedbackRepository = FeedbackClient.getInstance();

    public LiveData<FeedbackResponse> check_feedback(FeedbackRequest feedbackRequest){
        return feedbackRepository.submitFeedback(feedbackRequest);
    }

    /**
     * The overload with no arguments loads the form through getForm. The overload below submits a
     * request through submitForm, and both yield a FormResponse.
     */
    public LiveData<FormResponse> fetch_fields(){
        return feedbackRepository.getForm();
    }

    public LiveData<FormResponse> fetch_fields(FeedbackRequest feedbackRequest){
        return feedbackRepository.submitForm(feedbackRequest);
    }

    /**
     * This method and submit_issues take the same request type but call different client methods:
     * submitFeedbackResponse here and submitFeedbackUpdate below.
     */
    public LiveData<GenericResponse> submit_feedback(FeedbackResponseRequest feedbackResponseRequest){
        return feedbackRepository.submitFeedbackResponse(feedbackResponseRequest);
    }

    public LiveData<GenericResponse> submit_issues(FeedbackResponseRequest feedbackResponseRequest){
        return feedbackRepository.submitFeedbackUpdate(feedbackResponseRequest);
    }

}
