package com.teltevo.prileria.models.metro_ticketing;

import com.prileria.secure.DL0;

import java.io.Serializable;

public class MetroTicketTransactionData implements Serializable {

    @DL0("deepLinkInfo")
    private MetroTxnDeepLink deepLinkInfo;

    public MetroTxnDeepLink getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public void setDeepLinkInfo(MetroTxnDeepLink deepLinkInfo) {
        this.deepLinkInfo = deepLinkInfo;
    }
}
