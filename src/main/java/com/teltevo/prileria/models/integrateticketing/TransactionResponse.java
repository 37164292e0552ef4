/*
 * Holds the reply to a payment transaction request: message and description text around one Data
 * record. That record carries the gateway order id, mid, token, host, callback URL and amount,
 * plus an InnerData block with a result status. The classes only store and return values. Nothing
 * checks that InnerData.txnToken matches Data.transaction_token, or that resultStatus agrees with
 * the authenticated flag.
 */
package com.teltevo.prileria.models.integrateticketing;

public class TransactionResponse{
    /**
     * Null until set or filled, so callers must check it before reading any payment details.
     */
    private Data data;
    private String description;
    private String message;

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Mixes naming styles: most fields are snake_case but innerData is camelCase, so under a
     * field-based mapper such as Gson its JSON key is literally innerData.
     */
    public static class Data {
        private String callback_url, description, gateway_order_id, host, mid, transaction_token;
        /**
         * Primitive double that reads 0.0 when unset, unlike the String fields beside it, which
         * read null.
         */
        private double amount;
        private InnerData innerData;

        public double getAmount() {
            return amount;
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

        public InnerData getInnerData() {
            return innerData;
        }

        public String getMid() {
            return mid;
        }

        public String getTransaction_token() {
            return transaction_token;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCallback_url(String callback_url) {
            this.callback_url = callback_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGateway_order_id(String gateway_order_id) {
            this.gateway_order_id = gateway_order_id;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setInnerData(InnerData innerData) {
            this.innerData = innerData;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setTransaction_token(String transaction_token) {
            this.transaction_token = transaction_token;
        }

        /**
         * Both flags are primitive booleans that default to false, so a missing authenticated
         * value looks the same as an explicit false.
         */
        public static class InnerData {
            /**
             * The field isPromoCodeValid keeps its is prefix, while its accessors are
             * isPromoCodeValid and setPromoCodeValid, and a field-based mapper keys on the field
             * name.
             */
            private boolean authenticated, isPromoCodeValid;
            private ResultInfo resultInfo;
            private String txnToken;

            public ResultInfo getResultInfo() {
                return resultInfo;
            }

            public String getTxnToken() {
                return txnToken;
            }

            public boolean isAuthenticated() {
                return authenticated;
            }

            public boolean isPromoCodeValid() {
                return isPromoCodeValid;
            }

            public void setAuthenticated(boolean authenticated) {
                this.authenticated = authenticated;
            }

            public void setPromoCodeValid(boolean promoCodeValid) {
                isPromoCodeValid = promoCodeValid;
            }

            public void setResultInfo(ResultInfo resultInfo) {
                this.resultInfo = resultInfo;
            }

            public void setTxnToken(String txnToken) {
                this.txnToken = txnToken;
            }

            /**
             * All three values stay as strings with no parsing, so a numeric-looking resultCode
             * must be compared as text or parsed by the caller.
             */
            public static class ResultInfo {
                private String resultCode, resultMsg, resultStatus;

                public String getResultCode() {
                    return resultCode;
                }

                public String getResultMsg() {
                    return resultMsg;
                }

                public String getResultStatus() {
                    return resultStatus;
                }

                public void setResultCode(String resultCode) {
                    this.resultCode = resultCode;
                }

                public void setResultMsg(String resultMsg) {
                    this.resultMsg = resultMsg;
                }

                public void setResultStatus(String resultStatus) {
                    this.resultStatus = resultStatus;
                }
            }
        }
    }
}
