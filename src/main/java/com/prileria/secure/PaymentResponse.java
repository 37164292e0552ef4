/*
 * Models a payment reply as a tree of Gson-mapped classes: top-level strings plus data, whose
 * ResponseData holds head, body and paymentDetails. ResponseBody groups resultInfo, deepLinkInfo
 * and riskContent, while paymentDetails leads to upi with intent_url and order_id. The top level
 * and ResponseData have setters, whereas ResponseBody, ResponseHead and the classes inside
 * ResponseBody use final fields set only by their constructors. Nothing validates values, so a
 * caller walking the tree, as in getData().getBody().getResultInfo(), must null-check each step.
 */
package com.prileria.secure;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Mutable holder whose fields may all be null. For snake_case keys the @SerializedName strings differ from the
 * Java names, for example transactionToken and "transaction_token".
 */
public class PaymentResponse {
    /**
     * Gson matches each key exactly, so a JSON key spelled differently, such as "Message", leaves
     * the field null.
     */
    @SerializedName("message")
    public String message;
    @SerializedName("description")
    public String description;
    @SerializedName("transaction_token")
    public String transactionToken;
    @SerializedName("mid")
    public String mid;
    @SerializedName("host")
    public String host;
    @SerializedName("callback_url")
    public String callbackUrl;
    @SerializedName("gateway_order_id")
    public String gatewayOrderId;
    @SerializedName("gateway_name")
    public String gatewayName;
    /**
     * Nested object key; when it is absent, the whole ResponseData subtree is null rather than an
     * empty ResponseData.
     */
    @SerializedName("data")
    public ResponseData data;

    /**
     * Gson uses a no-arg constructor when one exists, so deserialized objects start with every
     * field null, and keys missing from the JSON stay null.
     */
    public PaymentResponse() {
    }

    /**
     * Arguments are positional in field-declaration order and eight of them are Strings, so
     * swapping, say, gatewayOrderId and gatewayName still compiles and stores each value in the
     * wrong field.
     */
    public PaymentResponse(String message, String description, String transactionToken, String mid, String host, String callbackUrl, String gatewayOrderId, String gatewayName, ResponseData data) {
        this.message = message;
        this.description = description;
        this.transactionToken = transactionToken;
        this.mid = mid;
        this.host = host;
        this.callbackUrl = callbackUrl;
        this.gatewayOrderId = gatewayOrderId;
        this.gatewayName = gatewayName;
        this.data = data;
    }
    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getTransactionToken() {
        return transactionToken;
    }

    public String getMid() {
        return mid;
    }

    public String getHost() {
        return host;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getGatewayOrderId() {
        return gatewayOrderId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public ResponseData getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setGatewayOrderId(String gatewayOrderId) {
        this.gatewayOrderId = gatewayOrderId;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    /**
     * Replaces the whole nested tree at once; the head, body and payment details of the previous
     * ResponseData are no longer reachable from this object.
     */
    public void setData(ResponseData data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // Labels use the @SerializedName key strings, not the Java names. String values are wrapped in single
        // quotes, so a null field prints as 'null'. data prints through ResponseData, which does
        // not override toString, so it shows the default Object form.
        return "{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", transaction_token='" + transactionToken + '\'' +
                ", mid='" + mid + '\'' +
                ", host='" + host + '\'' +
                ", callback_url='" + callbackUrl + '\'' +
                ", gateway_order_id='" + gatewayOrderId + '\'' +
                ", gateway_name='" + gatewayName + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Middle layer between the top-level fields and the head, body and payment sections; all three
     * fields are public and non-final, yet only head and body have setters.
     */
    public static class ResponseData {
        @SerializedName("head")
        public ResponseHead head;
        @SerializedName("body")
        public ResponseBody body;
        @SerializedName("payment_details")
        public PaymentDetails paymentDetails;

        public ResponseData() {
        }

        /**
         * Sets only head and body; paymentDetails stays null here and has no setter, so it is
         * filled only by direct field assignment or deserialization.
         */
        public ResponseData(ResponseHead head, ResponseBody body) {
            this.head = head;
            this.body = body;
        }
        
        public ResponseBody getBody() {
            return body;
        }

        public ResponseHead getHead() {
            return head;
        }

        public PaymentDetails getPaymentDetails() {
            return paymentDetails;
        }

        /** UPI intent payment details (PaymentPWAActivity, upi mode). */
        public static class PaymentDetails {
            /**
             * Single nested key; a JSON payment_details object without "upi" yields a
             * PaymentDetails whose getUpi returns null.
             */
            @SerializedName("upi")
            public Upi upi;

            public Upi getUpi() {
                return upi;
            }
        }

        /**
         * Unlike DeepLinkInfo, which reads its order id from "orderId", this class uses the
         * snake_case key "order_id", so the two ids come from differently spelled keys. It
         * declares no constructor and no setters, leaving only the implicit no-arg constructor and
         * direct field writes.
         */
        public static class Upi {
            @SerializedName("intent_url")
            public String intentUrl;
            @SerializedName("order_id")
            public String orderId;

            public String getIntentUrl() {
                return intentUrl;
            }

            public String getOrderId() {
                return orderId;
            }
        }

        public void setBody(ResponseBody body) {
            this.body = body;
        }

        public void setHead(ResponseHead head) {
            this.head = head;
        }


        public static class ResponseBody {
            @Expose
            @SerializedName("resultInfo")
            public final ResultInfo resultInfo;
            @Expose
            @SerializedName("deepLinkInfo")
            public final DeepLinkInfo deepLinkInfo;
            @Expose
            @SerializedName("riskContent")
            public final RiskContent riskContent;

            /**
             * This is the only constructor and there are no setters, so the three references
             * cannot be reassigned after creation; any of them may still be passed as null.
             */
            public ResponseBody(ResultInfo resultInfo, DeepLinkInfo deepLinkInfo, RiskContent riskContent) {
                this.resultInfo = resultInfo;
                this.deepLinkInfo = deepLinkInfo;
                this.riskContent = riskContent;
            }

            public DeepLinkInfo getDeepLinkInfo() {
                return deepLinkInfo;
            }

            public ResultInfo getResultInfo() {
                return resultInfo;
            }

            public RiskContent getRiskContent() {
                return riskContent;
            }

            /**
             * Holds four final strings describing a deep link and its identifiers; each is read
             * through a getter, and none is checked for emptiness.
             */
            public static class DeepLinkInfo {
                @Expose
                @SerializedName("deepLink")
                public final String deepLink;
                @Expose
                @SerializedName("orderId")
                public final String orderId;
                @Expose
                @SerializedName("cashierRequestId")
                public final String cashierRequestId;
                @Expose
                @SerializedName("transId")
                public final String transId;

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
            }

            /**
             * resultCode is a String, not a number, so checks must compare text; for example, "01"
             * and "1" are different values.
             */
            public static class ResultInfo {
                @Expose
                @SerializedName("resultStatus")
                public final String resultStatus;
                @Expose
                @SerializedName("resultCode")
                public final String resultCode;
                @Expose
                @SerializedName("resultMsg")
                public final String resultMsg;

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
            }

            /**
             * Carries only eventLinkId; any other fields in the JSON riskContent object are not
             * mapped.
             */
            public static class RiskContent {
                @Expose
                @SerializedName("eventLinkId")
                public final String eventLinkId;

                public RiskContent(String eventLinkId) {
                    this.eventLinkId = eventLinkId;
                }

                public String getEventLinkId() {
                    return eventLinkId;
                }
            }

        }

        /**
         * responseTimestamp and version are kept as raw strings; nothing here parses or compares
         * them, so their format is whatever the JSON supplied.
         */
        public static class ResponseHead {
            @Expose
            @SerializedName("responseTimestamp")
            public final String responseTimestamp;
            @Expose
            @SerializedName("version")
            public final String version;

            public ResponseHead(String responseTimestamp, String version) {
                this.responseTimestamp = responseTimestamp;
                this.version = version;
            }

            public String getResponseTimestamp() {
                return responseTimestamp;
            }

            public String getVersion() {
                return version;
            }
        }
    }

}
