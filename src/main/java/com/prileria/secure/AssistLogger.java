/*
 * Writes a development-only log line that pairs an object with an event name; when the dev flag is
 * off, the method does nothing.
 */
package com.prileria.secure;

import android.text.TextUtils;

import easypay.appinvoke.manager.Constants;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AssistLogger {
    public static void logAssistEvent(String eventName, Object object) {
        if (Constants.DEV_MODE) {
            // Calling getClass here throws NullPointerException for a null object before anything
            // is logged.
            object.getClass();
            Logger.log("AssistLogs", object + ":" + eventName);
            // An empty event name raises an exception whose stack trace is captured into a string.
            try {
                if (TextUtils.isEmpty(eventName)) {
                    throw new SecureException();
                }
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
            }
        }
    }
}
