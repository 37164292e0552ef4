package com.prileria.secure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.teltevo.prileria.networking.PaymentRepository;

/**
 * Web checkout; each method forwards to the shared PaymentRepository and returns its LiveData
 * unchanged.
 */
public class PaymentViewModel extends ViewModel {

    private final PaymentRepository paymentRepository = PaymentRepository.getInstance();

    public LiveData<CheckoutResponse> requestCheckout(FareRequest fareRequest) {
        return paymentRepository.requestCheckout(fareRequest);
    }

    public LiveData<PaymentResponse> initiateTransaction(TransactionRequest transactionRequest) {
        return paymentRepository.initiateTransaction(transactionRequest);
    }
}
