/*
 * Request body holding only a device id, which Gson writes under the key device_id. No getter is
 * declared.
 */
package com.teltevo.prileria.models.feedback;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {
    @SerializedName("device_id")
    private String device_id;

    public FeedbackRequest(String device_id) {
        this.device_id = device_id;
    }
}
