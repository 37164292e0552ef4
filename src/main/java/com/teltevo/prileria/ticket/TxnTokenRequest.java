/*
 * Carries an order id string and three integer codes that TicketModel.fetchpaymenttoken passes to
 * TransportRepository.fetchTxnToken; the constructor sets all four fields, and Gson writes each
 * one under the snake_case key in its SerializedName.
 */
package com.teltevo.prileria.ticket;

import com.google.gson.annotations.SerializedName;

// keys follow the caller's variable names
public class TxnTokenRequest {
    @SerializedName("order_id")
    private String order_id;
    @SerializedName("payment_mode")
    private int payment_mode;
    @SerializedName("app_channel")
    private int app_channel;
    @SerializedName("request_type")
    private int request_type;

    public TxnTokenRequest(String order_id, int payment_mode, int app_channel, int request_type) {
        this.order_id = order_id;
        this.payment_mode = payment_mode;
        this.app_channel = app_channel;
        this.request_type = request_type;
    }
}
