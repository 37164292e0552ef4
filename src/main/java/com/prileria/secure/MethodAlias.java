/*
 * An annotation for methods, kept at runtime so reflection can read it, carrying one string value
 * that users may omit.
 */
package com.prileria.secure;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodAlias {

    String value() default "";
}
