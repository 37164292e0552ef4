/*
 * Writes an error-level line to the Android log under the given tag.
 */
package com.prileria.secure;

import android.util.Log;

public class AppLog {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
