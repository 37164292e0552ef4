/*
 * Gives the UI account creation and verification by passing each call straight to the shared
 * AuthenticationRepository instance and returning that repository's LiveData unchanged. create
 * sends only the given number, and verify sends the account id together with the request body.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.auth.CreateResponse;
import com.teltevo.prileria.models.auth.VerifyRequest;
import com.teltevo.prileria.models.auth.VerifyResponse;
import com.teltevo.prileria.networking.AuthenticationRepository;
import androidx.lifecycle.ViewModel;

public class AuthenticationViewModel extends ViewModel {

    private final AuthenticationRepository authenticationRepository = AuthenticationRepository.getInstance();

    public LiveData<CreateResponse> create(long RRN) {
        return authenticationRepository.createAccount(RRN);
    }

    public LiveData<VerifyResponse> verify(long accountId, VerifyRequest verifyRequest) {
        return authenticationRepository.verifyAccount(accountId, verifyRequest);
    }

}
