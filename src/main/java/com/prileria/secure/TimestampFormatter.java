package com.prileria.secure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A location fix time (epoch millis) as date and time for the live map's location info.
 */
public class TimestampFormatter {

    public static String format(long millis) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
