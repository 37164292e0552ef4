/*
 * Gson model of a checkout reply: status and message at top level, and a data object with an
 * action and a URL. Any key absent from the JSON leaves its getter returning null.
 */
package com.prileria.secure;

import com.google.gson.annotations.SerializedName;

public class CheckoutResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("action")
        private String action;
        @SerializedName("url")
        private String url;

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }
    }
}
