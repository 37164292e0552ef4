package com.prileria.secure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class-retained; the Java target list is empty, so targets come from allowedTargets.
 */
@nw4(cb.BINARY)
@tp5(
        allowedTargets = db.TYPE_PARAMETER
)
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface TypeParameterMarker {
}
