/*
 * Gson model for a metro service: carbon-emission text, a numeric emission value and a list of QR
 * ticket records, each a QRDetails. Only qrRecord has a setter, so the two emission fields are
 * filled only by deserialization.
 */
package com.teltevo.prileria.models.metro_ticketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceDetail implements Serializable {
    public ServiceDetail() {
    }

    @SerializedName("carbonEmission")
    private String carbonEmission;
    /**
     * A missing JSON key leaves this at 0.0f, which looks the same as a real zero.
     */
    @SerializedName("carbonEmissionValue")
    private float carbonEmissionValue;
    /**
     * Null when the JSON omits the key, so callers that iterate it must check for null first.
     */
    @SerializedName("qrRecord")
    private ArrayList<QRDetails> qrRecord;

    public String getCarbonEmission() {
        return carbonEmission;
    }

    public float getCarbonEmissionValue() {
        return carbonEmissionValue;
    }

    public ArrayList<QRDetails> getQrRecord() {
        return qrRecord;
    }

    public void setQrRecord(ArrayList<QRDetails> qrRecord) {
        this.qrRecord = qrRecord;
    }
}
