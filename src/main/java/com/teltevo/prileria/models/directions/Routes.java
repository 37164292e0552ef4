package com.teltevo.prileria.models.directions;

import com.prileria.secure.fc1;
import com.prileria.secure.kq3;
import com.prileria.secure.t55;

import java.io.Serializable;
import java.util.List;

public class Routes implements Serializable {

    @fc1
    @t55("routes")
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

    @kq3
    @Override
    public String toString() {
        // Calls route.toString(), so route must be set first. After the no-arg constructor this
        // throws NullPointerException. The output starts with a newline.
        return "\nroute: " + this.route.toString();
    }
}
