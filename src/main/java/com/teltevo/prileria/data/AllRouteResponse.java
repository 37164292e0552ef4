/*
 * Gson model for a response whose "routes" array is read into a list of AllRoutes.
 */
package com.teltevo.prileria.data;

import com.google.gson.annotations.Expose;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllRouteResponse {
    @Expose
    @SerializedName("routes")
    private ArrayList<AllRoutes> all_routes;

    public AllRouteResponse() {
    }

    public AllRouteResponse(ArrayList<AllRoutes> all_routes) {
        this.all_routes = all_routes;
    }

    public ArrayList<AllRoutes> getAll_routes() {
        return all_routes;
    }

    public void setAll_routes(ArrayList<AllRoutes> all_routes) {
        this.all_routes = all_routes;
    }

    @NonNull
    @Override
    public String toString() {
        // Throws NullPointerException when the list is null, for example after the no-arg
        // constructor or when the JSON has no "routes" key.
        return "All routes: " + all_routes.toString();
    }
}
