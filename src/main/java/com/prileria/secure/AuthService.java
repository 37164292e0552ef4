/*
 * Retrofit endpoints for phone sign-up: create posts to a number's account path, and verify posts
 * a VerifyRequest to that number's verify path.
 */
package com.prileria.secure;

import com.teltevo.prileria.models.auth.CreateResponse;
import com.teltevo.prileria.models.auth.VerifyRequest;
import com.teltevo.prileria.models.auth.VerifyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthService {
    @POST("api/v1/accounts/{phone_number}/create/")
    Call<CreateResponse> create(@Path("phone_number") long phoneNumber);

    @POST("api/v1/accounts/{phone_number}/verify/")
    Call<VerifyResponse> verify(@Path("phone_number") long phoneNumber, @Body VerifyRequest verifyRequest);
}
