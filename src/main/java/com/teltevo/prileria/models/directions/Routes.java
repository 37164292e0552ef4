/*
 * Wraps a JSON "routes" array as a list of TripRoute, read by Gson through the annotated field.
 */
package com.teltevo.prileria.models.directions;

import com.google.gson.annotations.Expose;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Routes implements Serializable {

    @Expose
    @SerializedName("routes")
    private List<TripRoute> route;

    public Routes() {
    }

    public Routes(List<TripRoute> route) {
        this.route = route;
    }

    public List<TripRoute> getRoute() {
        return route;
    }

    public void setRoute(List<TripRoute> route) {
        this.route = route;
    }

    @NonNull
    @Override
    public String toString() {
        // Requires route to be non-null. After the no-argument constructor with no "routes" key,
        // this call throws NullPointerException.
        return "\nroute: " + this.route.toString();
    }
}
