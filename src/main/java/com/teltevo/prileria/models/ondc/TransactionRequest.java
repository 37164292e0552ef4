/*
 * Request body naming the payment mode, which Gson writes under payment_mode. It declares no
 * getter or setter.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

public class TransactionRequest {
    @SerializedName("payment_mode")
    private String payment_mode;

    public TransactionRequest(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
