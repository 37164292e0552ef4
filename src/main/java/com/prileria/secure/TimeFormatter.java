package com.prileria.secure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A location fix time (epoch millis) as date and time for the SOS report.
 */
public class TimeFormatter {

    public static String formatTime(long millis) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm:ss a", Locale.ENGLISH).format(new Date(millis));
    }
}
