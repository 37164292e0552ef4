/*
 * Sets colorMode directly on the passed Configuration, mutating the caller's object.
 */
package com.prileria.secure;

import android.content.res.Configuration;

public final class ConfigurationColorModeHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
