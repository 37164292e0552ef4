package com.prileria.secure;

/**
 * A route name as shown on markers and labels: the direction markers "UP" and "DOWN" removed
 * and the rest trimmed, the way IntegratedTicketAdapter cleans route titles.
 */
public class StopNameFormatter {

    public static String format(String name) {
        return name.replace("UP", "").replace("DOWN", "").trim();
    }
}
