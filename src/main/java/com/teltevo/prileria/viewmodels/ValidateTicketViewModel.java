/*
 * ViewModel that passes a QR validation request to the repository and returns its LiveData of
 * ValidateQRResponse for the screen to observe.
 */
package com.teltevo.prileria.viewmodels;

import androidx.lifecycle.LiveData;

import com.teltevo.prileria.models.ondc.ValidateQRRequest;
import com.teltevo.prileria.models.ondc.ValidateQRResponse;
import com.teltevo.prileria.networking.ValidateQRRepository;
import androidx.lifecycle.ViewModel;

public class ValidateTicketViewModel extends ViewModel {
    /**
     * Package-private and fetched once when the ViewModel is built.
     */
    ValidateQRRepository validateQR = ValidateQRRepository.getInstance();

    public LiveData<ValidateQRResponse> validateQR(ValidateQRRequest validateQRRequest) {
        return validateQR.validateQR(validateQRRequest);
    }
}
