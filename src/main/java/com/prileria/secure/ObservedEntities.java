package com.prileria.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method annotation that lists observed entity classes.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ObservedEntities {

    /**
     * The observed entity classes; empty by default.
     */
    Class<?>[] observedEntities() default {};
}
