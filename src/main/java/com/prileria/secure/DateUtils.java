package com.prileria.secure;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A server date ("2024-05-31" or an ISO timestamp) in the pass form's display form, dd-MM-yyyy;
 * text that does not parse is returned as given.
 */
public class DateUtils {

    public static String formatDate(String date) {
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            return output.format(input.parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
