/*
 * onStopsSaved reports inserts (inserted true, with the type given) and deletes (inserted false,
 * null type); onStopsLoaded carries the loaded stops.
 */
package com.prileria.secure;

import com.teltevo.prileria.data.Stops;

import java.util.List;

/**
 * Results of the StopsDbHelper tasks.
 */
public interface StopsDbCallback {
    void onStopsSaved(boolean success, boolean inserted, String type);

    void onStopsLoaded(boolean success, List<Stops> stops);
}
