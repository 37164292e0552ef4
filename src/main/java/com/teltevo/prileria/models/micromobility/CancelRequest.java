/*
 * Body for a cancel call with one field, cancellation_reason; under Gson's default settings a null
 * reason is omitted from the JSON.
 */
package com.teltevo.prileria.models.micromobility;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelRequest implements Serializable {
    @SerializedName("cancellation_reason")
    private String cancellation_reason;

    public String getCancellation_reason() {
        return cancellation_reason;
    }

    public void setCancellation_reason(String cancellation_reason) {
        this.cancellation_reason = cancellation_reason;
    }

}
