package com.prileria.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks value parameters. It is recorded in the class file but is not readable through reflection
 * at runtime.
 */
@KotlinRetention(AnnotationRetention.BINARY)
@KotlinTarget(allowedTargets = AnnotationTarget.VALUE_PARAMETER)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
@SinceKotlinVersion(version = "1.2")
public @interface ParameterMarker {
}
