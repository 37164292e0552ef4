/*
 * Gson body that sends one otp string, fixed at construction and never read back.
 */
package com.teltevo.prileria.models.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyRequest {
    @Expose
    @SerializedName("otp")
    private String otp;

    public VerifyRequest(String otp) {
        this.otp = otp;
    }
}
