/*
 * Static helpers to read and set quick scale on a ScaleGestureDetector, the double-tap-and-drag
 * zoom gesture. Each public method delegates to the nested Api19Impl, whose methods call the
 * platform methods added in API 19. The deprecated Object overloads cast their argument first and
 * then take the same path.
 */
package com.prileria.secure;

import android.view.ScaleGestureDetector;
import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class ScaleGestureDetectorCompat {

    @Deprecated
    public static boolean isQuickScaleEnabledCompat(Object object) {
        // An argument that is not a ScaleGestureDetector throws ClassCastException here.
        return isQuickScaleEnabled((ScaleGestureDetector) object);
    }

    public static boolean isQuickScaleEnabled(@NonNull ScaleGestureDetector scaleGestureDetector) {
        return ScaleGestureDetectorCompat.Api19Impl.isQuickScaleEnabled(scaleGestureDetector);
    }

    @Deprecated
    public static void setQuickScaleEnabledCompat(Object object, boolean enabled) {
        setQuickScaleEnabled((ScaleGestureDetector) object, enabled);
    }

    public static void setQuickScaleEnabled(@NonNull ScaleGestureDetector scaleGestureDetector, boolean enabled) {
        ScaleGestureDetectorCompat.Api19Impl.setQuickScaleEnabled(scaleGestureDetector, enabled);
    }

    @RequiresApi(value = 19)
    public static class Api19Impl {
        /**
         * DoNotInline tells code shrinkers to keep this as a separate method, so the API 19 call
         * stays inside this class instead of moving into its callers.
         */
        @DoNotInline
        public static boolean isQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector) {
            return scaleGestureDetector.isQuickScaleEnabled();
        }

        @DoNotInline
        public static void setQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector, boolean enabled) {
            scaleGestureDetector.setQuickScaleEnabled(enabled);
        }
    }

}
