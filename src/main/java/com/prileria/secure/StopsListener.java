/*
 * Callbacks for stop tasks: each reports whether loading, inserting or deleting stops succeeded,
 * and loading also hands over the list.
 */
package com.prileria.secure;

import com.teltevo.prileria.data.AllStops;

import java.util.List;

/**
 * Results of the StopsRepository tasks.
 */
public interface StopsListener {
    void onStopsLoaded(boolean success, List<AllStops> stops);

    void onStopsInserted(boolean success);

    void onStopsDeleted(boolean success);
}
