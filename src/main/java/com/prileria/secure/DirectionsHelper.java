package com.prileria.secure;

/**
 * Type of DirectionsFragment's directionsHelper field, which nothing reads or writes.
 */
public class DirectionsHelper {
}
