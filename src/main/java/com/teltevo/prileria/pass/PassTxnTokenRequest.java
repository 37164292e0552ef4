/*
 * Request body written by Gson, holding a booking id and the fare to pay under the keys booking_id
 * and fare.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassTxnTokenRequest {

    @SerializedName("booking_id")
    @Expose
    private String booking_id;

    /**
     * fare is a float, so an amount keeps only about seven significant digits before it is written
     * as a JSON number.
     */
    @SerializedName("fare")
    @Expose
    private float fare;

    public PassTxnTokenRequest(String booking_id, float fare) {
        this.booking_id = booking_id;
        this.fare = fare;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public float getFare() {
        return fare;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setFare(float fare) {
        this.fare = fare;
    }

    @Override
    public String toString() {
        return "PassTxnTokenRequest{" +
                "booking_id='" + booking_id + '\'' +
                ", fare=" + fare +
                '}';
    }
}
