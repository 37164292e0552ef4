package com.prileria.secure;

/**
 * Seconds since a live vehicle's last report as short text: "45 sec", "3 min", "2 hr".
 */
public class ElapsedTimeFormatter {

    public static String format(Long seconds) {
        if (seconds < 60) {
            return seconds + " sec";
        }
        if (seconds < 3600) {
            return (seconds / 60) + " min";
        }
        return (seconds / 3600) + " hr";
    }
}
