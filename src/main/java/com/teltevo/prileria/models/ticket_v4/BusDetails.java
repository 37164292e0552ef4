/*
 * Describes one bus read from JSON: registration number, air-conditioning flag, QR code text and
 * agency, plus a toString for printing.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusDetails implements Serializable {
    @SerializedName("busRegNum")
    private String busRegNum;
    /**
     * The AC flag is kept as a String here, while FareData reads its flag as a boolean from
     * "is_ac_bool", so callers of this class must compare text.
     */
    @SerializedName("isAc")
    private String isAc;
    @SerializedName("qr_code")
    private String qr_code;
    @SerializedName("agency")
    private String agency;

    public String getBusRegNum() {
        return busRegNum;
    }

    public void setBusRegNum(String busRegNum) {
        this.busRegNum = busRegNum;
    }

    public String getIsAc() {
        return isAc;
    }

    public void setIsAc(String isAc) {
        this.isAc = isAc;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    /**
     * Wraps each field in single quotes, so a null field prints as 'null' and looks the same as
     * the literal text null.
     */
    @Override
    public String toString() {
        return "BusDetails{" +
                "busRegNum='" + busRegNum + '\'' +
                ", isAc='" + isAc + '\'' +
                ", qr_code='" + qr_code + '\'' +
                ", agency='" + agency + '\'' +
                '}';
    }
}
