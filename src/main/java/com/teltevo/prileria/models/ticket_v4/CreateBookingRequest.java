/*
 * Outermost booking request body: it nests a BookingDataRequest under "data", so the JSON has a
 * data object holding db_version and a booking object with the BookingRequest fields.
 */
package com.teltevo.prileria.models.ticket_v4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateBookingRequest implements Serializable {
    @Expose
    @SerializedName("data")
    private BookingDataRequest data;

    public BookingDataRequest getData() {
        return data;
    }

    public void setData(BookingDataRequest data) {
        this.data = data;
    }
}
