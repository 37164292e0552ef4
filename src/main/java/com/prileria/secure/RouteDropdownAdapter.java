/*
 * Passes the routes and join text to LocationRequestHandle unchanged and overrides only describe,
 * which puts prefix in front of the parent's text; prefix "To " and parent text "Depot" give "To
 * Depot".
 */
package com.prileria.secure;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Route suggestions of LocationRequestHandle, with a prefix before the row's description.
 */
public class RouteDropdownAdapter extends LocationRequestHandle {
    public final String prefix;

    public RouteDropdownAdapter(Context context, int resource, HashMap<List<String>, List<String>> routes, String prefix, String joinText) {
        super(context, resource, routes, joinText);
        this.prefix = prefix;
    }

    /**
     * String concatenation turns a null prefix into the text "null".
     */
    @Override
    public String describe(List<String> value) {
        return prefix + super.describe(value);
    }
}
