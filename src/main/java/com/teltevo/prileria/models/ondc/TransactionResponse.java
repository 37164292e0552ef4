package com.teltevo.prileria.models.ondc;

import com.prileria.secure.fc1;
import com.prileria.secure.t55;

import java.io.Serializable;

/**
 * There is no setData, so data is fixed by the three-argument constructor. With the no-arg
 * constructor it stays null.
 */
public class TransactionResponse implements Serializable {
    @t55("message")
    @fc1
    private String message;
    @t55("description")
    @fc1
    private String description;
    @t55("data")
    @fc1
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
     * description is printed without surrounding quotes, unlike message.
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
     * All fields are final, with no no-arg constructor and no setters. It is static nested, so
     * serializing it does not capture an outer TransactionResponse. Java serialization needs no
     * no-arg constructor here, because Object supplies the one it uses.
     */
    public static class Data implements Serializable {
        @t55("mid")
        @fc1
        private final String mid;
        @t55("host")
        @fc1
        private final String host;
        @t55("transaction_token")
        @fc1
        private final String transaction_token;
        @t55("callback_url")
        @fc1
        private final String callback_url;
        @t55("description")
        @fc1
        private final String description;
        @t55("gateway_order_id")
        @fc1
        private final String gateway_order_id;
        /**
         * The annotation value "data" does not match the field name metaData and repeats the value
         * on the outer data field. Renaming the field leaves the annotation value unchanged.
         */
        @t55("data")
        @fc1
        private final MetaData metaData;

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



    /**
     * The Boolean fields are boxed and may be null. Using getAuthenticated() or
     * getPromoCodeValid() directly in an if statement throws NullPointerException when the value
     * is null.
     */
    public static class MetaData implements Serializable {
        @t55("txnToken")
        @fc1
        private final String txnToken;
        @t55("isPromoCodeValid")
        @fc1
        private final Boolean isPromoCodeValid;
        @t55("authenticated")
        @fc1
        private final Boolean authenticated;
        @t55("resultInfo")
        @fc1
        private final ResultInfo resultInfo;
        @t55("deepLinkInfo")
        @fc1
        private final DeepLinkInfo deepLinkInfo;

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
         * The getter name drops the "is" prefix of the field isPromoCodeValid.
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

        /**
         * deepLinkInfo is not included in this string.
         */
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
     * resultStatus and resultCode are Strings, so compare them with equals, not ==, because two
     * equal strings can be different objects.
     */
    public static class ResultInfo implements Serializable {

        @t55("resultStatus")
        @fc1
        private final String resultStatus;
        @t55("resultCode")
        @fc1
        private final String resultCode;
        @t55("resultMsg")
        @fc1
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
     * Four final strings set only by the constructor, with no checks, so any of them may be null.
     */
    public static class DeepLinkInfo implements Serializable {
        @t55("deepLink")
        @fc1
        private final String deepLink;
        @t55("orderId")
        @fc1
        private final String orderId;
        @t55("cashierRequestId")
        @fc1
        private final String cashierRequestId;
        @t55("transId")
        @fc1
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
