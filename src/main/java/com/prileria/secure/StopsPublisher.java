/*
 * Runnable posted by handleStopsResponse 200 ms after a stops reply; it passes the static allStops
 * list to sendStopsToService under a fixed tag.
 */
package com.prileria.secure;

public class StopsPublisher implements Runnable {

    public final DirectionsFragment fragment;

    public StopsPublisher(DirectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DirectionsFragment.publishStops(
                fragment,
                DirectionsFragment.getAllStops(),
                StringDecryptor.decrypt(-3430691215175L)
        );
    }
}
