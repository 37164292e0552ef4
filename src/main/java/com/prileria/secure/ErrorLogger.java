/*
 * Writes an error-level line to the Android log, tagged ErrorLogger.
 */
package com.prileria.secure;

import android.util.Log;

public class ErrorLogger {

    public static void log(String message) {
        Log.e(ErrorLogger.class.getSimpleName(), message);
    }
}
