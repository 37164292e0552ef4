/*
 * Runtime-retained annotation that marks an API as deprecated. message is required; replaceWith
 * defaults to an empty expression with no imports, and level defaults to WARNING. The Kotlin
 * targets listed are wider than the Java element types.
 */
package com.prileria.secure;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@KotlinTarget(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
        AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.TYPEALIAS})
@ExperimentalApi
@Retention(RetentionPolicy.RUNTIME)
@Documented
@java.lang.annotation.Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.ANNOTATION_TYPE})
public @interface ReplaceableDeprecated {
    String message();

    ReplaceWith replaceWith() default @ReplaceWith(expression = "", imports = {});

    Severity level() default Severity.WARNING;
}
