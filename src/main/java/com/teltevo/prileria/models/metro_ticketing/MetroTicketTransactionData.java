/*
 * Wraps one MetroTxnDeepLink read from the JSON key "deepLinkInfo".
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetroTicketTransactionData implements Serializable {

    /**
     * The key is camelCase, unlike the snake_case keys used elsewhere; it must match exactly, or
     * this field stays null.
     */
    @SerializedName("deepLinkInfo")
    private MetroTxnDeepLink deepLinkInfo;

    public MetroTxnDeepLink getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public void setDeepLinkInfo(MetroTxnDeepLink deepLinkInfo) {
        this.deepLinkInfo = deepLinkInfo;
    }
}
