/*
 * Sends a QR validation request through OndcApi, on the client built by
 * ApiClient.createOndcService, and hands the call to OndcService.post, whose LiveData holder is
 * returned to the caller at once.
 */
package com.teltevo.prileria.networking;

import androidx.lifecycle.MutableLiveData;

import com.prileria.secure.OndcApi;
import com.teltevo.prileria.models.ondc.ValidateQRRequest;
import com.teltevo.prileria.models.ondc.ValidateQRResponse;

public class ValidateQRRepository {
    public static ValidateQRRepository instance;
    public final OndcApi api = ApiClient.createOndcService(OndcApi.class);

    public static ValidateQRRepository getInstance() {
        if (instance == null) {
            instance = new ValidateQRRepository();
        }
        return instance;
    }

    public MutableLiveData<ValidateQRResponse> validateQR(ValidateQRRequest validateQRRequest) {
        return OndcService.post(api.validateQR(validateQRRequest));
    }
}
