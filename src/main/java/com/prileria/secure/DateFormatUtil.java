package com.prileria.secure;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Server timestamps (ISO, "2024-05-01T09:30:00...") as the booking date and time kept on a
 * ticket; text that does not parse is returned as given.
 */
public class DateFormatUtil {

    public static String formatDate(String timestamp) {
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat("dd MMM, yy | hh:mm a", Locale.ENGLISH);
            return output.format(input.parse(timestamp));
        } catch (Exception e) {
            return timestamp;
        }
    }
}
