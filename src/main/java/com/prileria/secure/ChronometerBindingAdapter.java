package com.prileria.secure;

import android.widget.Chronometer;

/**
 * Binding methods for {@link Chronometer}.
 */
@BindingMethodSet(@BindingMethodSpec(attribute = "android:onChronometerTick", method = "setOnChronometerTickListener", type = Chronometer.class))
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ChronometerBindingAdapter {
}
