/*
 * Gson request body that wraps one Data object under the key data. Data carries a transaction
 * string plus four ints, each written under its snake_case key.
 */
package com.prileria.secure;

import com.google.gson.annotations.SerializedName;

// keys follow the caller's parameter names
public class TransactionRequest {
    @SerializedName("data")
    private Data data;

    public TransactionRequest(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("transaction")
        private String transaction;
        @SerializedName("amount")
        private int amount;
        @SerializedName("quantity")
        private int quantity;
        @SerializedName("valid_till")
        private int valid_till;
        @SerializedName("order_id")
        private int order_id;

        /**
         * Values are stored as given, and Gson writes ints as numbers, so an unset amount or
         * order_id is sent as 0 rather than left out.
         */
        public Data(String transaction, int amount, int quantity, int valid_till, int order_id) {
            this.transaction = transaction;
            this.amount = amount;
            this.quantity = quantity;
            this.valid_till = valid_till;
            this.order_id = order_id;
        }
    }
}
