package com.prileria.secure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pass dates as shown on the pass, dd MMM yy. Input is the server's date or ISO timestamp (only
 * the leading date is read); text that does not parse is returned as given.
 */
public class DateFormatter {

    public static String formatDate(String date) {
        try {
            return formatMillis(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
        } catch (Exception e) {
            return date;
        }
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat("dd MMM yy", Locale.US).format(new Date(millis));
    }
}
