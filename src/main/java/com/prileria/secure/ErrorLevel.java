/*
 * Annotation with SOURCE retention, so it is dropped at compile time; it only groups the integer
 * constants LEVEL_0 to LEVEL_5, valued 0 to 5.
 */
package com.prileria.secure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ErrorLevel {
    static final int LEVEL_0=0;
    static final int LEVEL_1=1;
    static final int LEVEL_2=2;
    static final int LEVEL_3=3;
    static final int LEVEL_4=4;
    static final int LEVEL_5=5;
}
