// Stand-in for the PhonePe intent SDK's request builder, which no registry serves.
package com.phonepe.intent.sdk.api;

import java.util.Map;

public class TransactionRequestBuilder {
    public TransactionRequestBuilder setData(String data) {
        return this;
    }

    public TransactionRequestBuilder setChecksum(String checksum) {
        return this;
    }

    public TransactionRequestBuilder setUrl(String url) {
        return this;
    }

    public TransactionRequestBuilder setHeaders(Map<String, String> headers) {
        return this;
    }

    public TransactionRequest build() {
        return new TransactionRequest();
    }
}
