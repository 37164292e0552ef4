/*
 * Receives the outcome of past-search work: one method carries the loaded trip-planner list with a
 * success flag, the other only a success flag.
 */
package com.prileria.secure;

import com.teltevo.prileria.data.PastSearchTripPlanner;

import java.util.List;

/**
 * Results of the PastTripPlannerCache tasks.
 */
public interface PastSearchCallback {
    void onPastSearchesLoaded(boolean success, List<PastSearchTripPlanner> list);

    void onComplete(boolean success);
}
