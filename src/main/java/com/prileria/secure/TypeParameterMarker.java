/*
 * A memberless annotation that Kotlin allows only on type parameters. It is kept in class files
 * but is not visible through reflection. The empty Java @Target means Java code cannot place it on
 * any declaration.
 */
package com.prileria.secure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.TYPE_PARAMETER
)
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface TypeParameterMarker {
}
