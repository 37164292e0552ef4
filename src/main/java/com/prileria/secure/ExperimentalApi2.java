package com.prileria.secure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@KotlinRetention(RetentionKind.BINARY)
@KotlinTarget(
        allowedTargets = TargetKind.TYPE
)
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface ExperimentalApi2 {
}
