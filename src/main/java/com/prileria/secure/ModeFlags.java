/*
 * Source-only annotation, dropped at compile time, holding the constants zero and one.
 */
package com.prileria.secure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeFlags {

    int MODE_NONE = 0;

    int MODE_SINGLE = 1;
}
