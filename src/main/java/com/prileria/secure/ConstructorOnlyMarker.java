package com.prileria.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allowed only on constructors. It is kept in class files but not visible through runtime
 * reflection.
 */
@Retention2(AnnotationRetention.BINARY)
@Target2(allowedTargets = {AnnotationTarget.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.CONSTRUCTOR)
public @interface ConstructorOnlyMarker {
}
