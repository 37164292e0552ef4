/*
 * Declares a memberless marker annotation for types, methods, parameters, constructors and
 * annotation types, recorded in class files but not kept for reflection at run time.
 */
package com.prileria.secure;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Kotlin-named annotations list binary retention and a parallel set of allowed targets.
 */
@ExperimentalMarker
@KotlinRetention(RetentionKind.BINARY)
@KotlinTarget(allowedTargets = {
        TargetKind.FUNCTION,
        TargetKind.PROPERTY_GETTER,
        TargetKind.PROPERTY_SETTER,
        TargetKind.CONSTRUCTOR,
        TargetKind.ANNOTATION_CLASS,
        TargetKind.CLASS,
        TargetKind.VALUE_PARAMETER
})
@Documented
@Target({
        ElementType.TYPE,
        ElementType.METHOD,
        ElementType.PARAMETER,
        ElementType.CONSTRUCTOR,
        ElementType.ANNOTATION_TYPE
})
@Retention(RetentionPolicy.CLASS)
public @interface ApiMarker {}
