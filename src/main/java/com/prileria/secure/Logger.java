package com.prileria.secure;

import android.util.Log;

/**
 * Log lines of the transit, direction and park-and-ride repositories, written to the Android log.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(Exception exception, String message) {
        Log.e(Logger.class.getSimpleName(), message, exception);
    }
}
