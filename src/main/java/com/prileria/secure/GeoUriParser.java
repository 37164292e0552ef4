/*
 * Parses geo text matched by GEO_PATTERN, compiled with flag 2 (case-insensitive), into latitude,
 * longitude, an optional altitude and a query. A failed match, an out-of-range value, a negative
 * altitude or an unparsable number all yield null instead of an exception.
 */
package com.prileria.secure;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GeoUriParser extends ResultParser {
    public static final Pattern GEO_PATTERN = Pattern.compile("", 2);

    @Override
    public GeoParsedResult parse(DecodeResult result) {
        String rawText = ResultParser.getMassagedText(result);
        Matcher matcher = GEO_PATTERN.matcher(rawText);
        if (!matcher.matches()) {
            return null;
        }
        // Group 4 becomes the query and may be null.
        String query = matcher.group(4);
        try {
            double parseDouble = Double.parseDouble(matcher.group(1));
            // Latitude must lie in [-90, 90] and longitude in [-180, 180]; a latitude of 91.0
            // returns null.
            if (parseDouble > 90.0d || parseDouble < -90.0d) {
                return null;
            }
            double parseDouble2 = Double.parseDouble(matcher.group(2));
            if (parseDouble2 > 180.0d || parseDouble2 < -180.0d) {
                return null;
            }
            // Altitude stays 0 when group 3 is absent.
            double d = 0.0d;
            String group3  = matcher.group(3) ;
            if (group3 != null) {
                d = Double.parseDouble(matcher.group(3));
                if (d < 0.0d) {
                    return null;
                }
            }
            return new GeoParsedResult(parseDouble, parseDouble2, d, query);
        } catch (NumberFormatException unused) {
            return null;
        }
    }
}
