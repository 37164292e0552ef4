/*
 * Gson model for one QR ticket, holding its block and number as strings behind plain getters and
 * setters. It is Serializable so that it can be carried inside ServiceDetail's qrRecord list.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QRDetails implements Serializable {
    /**
     * The JSON keys use the mixed-case qR_ prefix, so the wire names differ from the Java field
     * names.
     */
    @SerializedName("qR_Ticket_Block")
    private String qr_Ticket_Block;
    @SerializedName("qR_Ticket_No")
    private String qr_Ticket_No;

    public String getQr_Ticket_Block() {
        return qr_Ticket_Block;
    }

    public String getQr_Ticket_No() {
        return qr_Ticket_No;
    }

    public void setQr_Ticket_Block(String qr_Ticket_Block) {
        this.qr_Ticket_Block = qr_Ticket_Block;
    }

    public void setQr_Ticket_No(String qr_Ticket_No) {
        this.qr_Ticket_No = qr_Ticket_No;
    }
}
