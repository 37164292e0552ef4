/*
 * Payment token reply holding mid, transaction token, gateway order id, callback URL and host as
 * Strings, plus a nested data block, all filled by Gson. Unlike pass.PassTxnToken, it has no
 * message field.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;
import com.prileria.secure.PaymentResponse;

public class TxnToken {
    @SerializedName("mid")
    private String mid;
    @SerializedName("transaction_token")
    private String transaction_token;
    @SerializedName("gateway_order_id")
    private String gateway_order_id;
    @SerializedName("callback_url")
    private String callback_url;
    @SerializedName("host")
    private String host;
    /**
     * Null when the reply has no data key, so check it before calling getData().getBody().
     */
    @SerializedName("data")
    private Data data;

    public String getMid() {
        return mid;
    }

    public String getTransaction_token() {
        return transaction_token;
    }

    public String getGateway_order_id() {
        return gateway_order_id;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public String getHost() {
        return host;
    }

    public Data getData() {
        return data;
    }

    /**
     * Nested block whose body reuses PaymentResponse.ResponseData.ResponseBody from
     * com.prileria.secure, so a change to that type changes how this body parses. encodedPayload,
     * checksum and endpoint are plain Strings.
     */
    public static class Data {
        @SerializedName("body")
        private PaymentResponse.ResponseData.ResponseBody body;
        @SerializedName("encodedPayload")
        private String encodedPayload;
        @SerializedName("checksum")
        private String checksum;
        @SerializedName("endpoint")
        private String endpoint;

        public PaymentResponse.ResponseData.ResponseBody getBody() {
            return body;
        }

        public String getEncodedPayload() {
            return encodedPayload;
        }

        public String getChecksum() {
            return checksum;
        }

        public String getEndpoint() {
            return endpoint;
        }
    }
}
