/*
 * Marker annotation with no members that applies only to parameters. It is kept in class files but
 * is not visible to runtime reflection, and it is declared for Kotlin 1.2 onward.
 */
package com.prileria.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.VALUE_PARAMETER)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER})
@SinceKotlin(version = "1.2")
public @interface ParameterMarker {
}
