package com.prileria.secure;

import android.util.Log;

/**
 * Network-layer log lines of the repositories, written to the Android log.
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logException(Exception exception, String message) {
        Log.e(AppLogger.class.getSimpleName(), message, exception);
    }
}
