/*
 * Models the envelope returned for a payment transaction: a message, a description and a Data
 * payload. Data holds the mid, host, transaction token, callback_url, gateway order id, an amount
 * and a nested MetaData. MetaData wraps a token, promo-code and authentication flags, a ResultInfo
 * with status, code and message, and a DeepLinkInfo with a link and identifiers. Gson fills the
 * whole tree from JSON. The nested classes have final fields set only by their constructors or
 * Gson, and none of them has a setter.
 */
package com.teltevo.prileria.models.ondc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionResponse implements Serializable {
    /**
     * message and description are free text; both stay null when their keys are absent.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The payload read from the JSON key data; unlike message and description it has a getter but
     * no setter.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public TransactionResponse() {
    }

    public TransactionResponse(String message, String description, Data data) {
        this.message = message;
        this.description = description;
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Debug string: description is printed without the quotes used around message, and data
     * contributes its own toString.
     */
    @Override
    public String toString() {
        return "TransactionResponse{" +
                "message='" + message + '\'' +
                ", description=" + description +
                ", data=" + data +
                '}';
    }

    /**
     * Read-only payload. Because its fields are mostly final and it has no no-arg constructor,
     * Gson creates it without running the constructor and sets the fields reflectively.
     */
    public static class Data implements Serializable {
        @SerializedName("mid")
        @Expose
        private final String mid;
        @SerializedName("host")
        @Expose
        private final String host;
        @SerializedName("transaction_token")
        @Expose
        private final String transaction_token;
        @SerializedName("callback_url")
        @Expose
        private final String callback_url;
        @SerializedName("description")
        @Expose
        private final String description;
        @SerializedName("gateway_order_id")
        @Expose
        private final String gateway_order_id;
        /**
         * The inner JSON key is again "data", so the payload nests a second data object, which is
         * read into metaData as a MetaData.
         */
        @SerializedName("data")
        @Expose
        private final MetaData metaData;
        /**
         * Not final and not a constructor parameter: only Gson sets amount, and an instance built
         * in code keeps 0.0.
         */
        @SerializedName("amount")
        @Expose
        private float amount;

        /**
         * Stores the seven arguments as passed; amount is left at 0.0.
         */
        public Data(String mid, String host, String transaction_token, String callback_url, String description, String gateway_order_id, MetaData metaData) {
            this.mid = mid;
            this.host = host;
            this.transaction_token = transaction_token;
            this.callback_url = callback_url;
            this.description = description;
            this.gateway_order_id = gateway_order_id;
            this.metaData = metaData;
        }

        public String getCallback_url() {
            return callback_url;
        }

        public String getDescription() {
            return description;
        }

        public String getGateway_order_id() {
            return gateway_order_id;
        }

        public String getHost() {
            return host;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public float getAmount() {
            return amount;
        }

        public String getMid() {
            return mid;
        }

        public String getTransaction_token() {
            return transaction_token;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "mid='" + mid + '\'' +
                    ", host='" + host + '\'' +
                    ", transaction_token='" + transaction_token + '\'' +
                    ", callback_url='" + callback_url + '\'' +
                    ", description='" + description + '\'' +
                    ", gateway_order_id='" + gateway_order_id + '\'' +
                    ", metaData=" + metaData +
                    '}';
        }
    }



    public static class MetaData implements Serializable {
        @SerializedName("txnToken")
        @Expose
        private final String txnToken;
        /**
         * Boxed Booleans stay null when the key is absent, so code that unboxes them, as in if
         * (meta.getAuthenticated()), throws NullPointerException.
         */
        @SerializedName("isPromoCodeValid")
        @Expose
        private final Boolean isPromoCodeValid;
        @SerializedName("authenticated")
        @Expose
        private final Boolean authenticated;
        @SerializedName("resultInfo")
        @Expose
        private final ResultInfo resultInfo;
        @SerializedName("deepLinkInfo")
        @Expose
        private final DeepLinkInfo deepLinkInfo;

        /**
         * Stores the five arguments as passed; none are checked for null.
         */
        public MetaData(String txnToken, Boolean isPromoCodeValid, Boolean authenticated, ResultInfo resultInfo, DeepLinkInfo deepLinkInfo) {
            this.txnToken = txnToken;
            this.isPromoCodeValid = isPromoCodeValid;
            this.authenticated = authenticated;
            this.resultInfo = resultInfo;
            this.deepLinkInfo = deepLinkInfo;
        }

        public Boolean getAuthenticated() {
            return authenticated;
        }

        public DeepLinkInfo getDeepLinkInfo() {
            return deepLinkInfo;
        }

        /**
         * The getter name drops the is prefix of the field, so getPromoCodeValid() returns
         * isPromoCodeValid.
         */
        public Boolean getPromoCodeValid() {
            return isPromoCodeValid;
        }

        public ResultInfo getResultInfo() {
            return resultInfo;
        }

        public String getTxnToken() {
            return txnToken;
        }

        @Override
        public String toString() {
            return "MetaData{" +
                    "txnToken='" + txnToken + '\'' +
                    ", isPromoCodeValid=" + isPromoCodeValid +
                    ", authenticated=" + authenticated +
                    ", resultInfo=" + resultInfo +
                    '}';
        }
    }


    /**
     * Result status, code and message, all as strings, so resultCode is compared as text rather
     * than as a number.
     */
    public static class ResultInfo implements Serializable {

        @SerializedName("resultStatus")
        @Expose
        private final String resultStatus;
        @SerializedName("resultCode")
        @Expose
        private final String resultCode;
        @SerializedName("resultMsg")
        @Expose
        private final String resultMsg;

        public ResultInfo(String resultStatus, String resultCode, String resultMsg) {
            this.resultStatus = resultStatus;
            this.resultCode = resultCode;
            this.resultMsg = resultMsg;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            return "ResultInfo{" +
                    "resultStatus='" + resultStatus + '\'' +
                    ", resultCode='" + resultCode + '\'' +
                    ", resultMsg='" + resultMsg + '\'' +
                    '}';
        }
    }

    /**
     * Holds deepLink and three identifier strings, all final and stored as passed.
     */
    public static class DeepLinkInfo implements Serializable {
        @SerializedName("deepLink")
        @Expose
        private final String deepLink;
        @SerializedName("orderId")
        @Expose
        private final String orderId;
        @SerializedName("cashierRequestId")
        @Expose
        private final String cashierRequestId;
        @SerializedName("transId")
        @Expose
        private final String transId;


        public DeepLinkInfo(String deepLink, String orderId, String cashierRequestId, String transId) {
            this.deepLink = deepLink;
            this.orderId = orderId;
            this.cashierRequestId = cashierRequestId;
            this.transId = transId;
        }

        public String getCashierRequestId() {
            return cashierRequestId;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTransId() {
            return transId;
        }

        @Override
        public String toString() {
            return "DeepLinkInfo{" +
                    "deepLink='" + deepLink + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", cashierRequestId='" + cashierRequestId + '\'' +
                    ", transId='" + transId + '\'' +
                    '}';
        }
    }
}
