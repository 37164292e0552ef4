/*
 * A marker annotation with no members that is kept in class files but not at runtime; its empty
 * Java target list lets only Kotlin place it, on types.
 */
package com.prileria.secure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.TYPE
)
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface ExperimentalApi2 {
}
