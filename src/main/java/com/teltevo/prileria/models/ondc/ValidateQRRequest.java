/*
 * Gson request body that wraps a QR string under the qr_string key. The value is fixed by the
 * constructor, is final and has no getter or setter.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateQRRequest implements Serializable {

    @SerializedName("qr_string")
    private final String qr_string;

    public ValidateQRRequest(String qr_string) {
        this.qr_string = qr_string;
    }

    /**
     * The output includes the raw QR string, so logging this object writes out the full payload.
     */
    @Override
    public String toString() {
        return "ValidateQRRequest{" +
                "qr_string='" + qr_string + '\'' +
                '}';
    }
}
