/*
 * Applies a blend mode to a Paint through PaintCompat and returns whether it took effect; a null
 * paint fails the Kotlin receiver check first.
 */
package com.prileria.secure;

import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.PaintCompat;
import kotlin.jvm.internal.Intrinsics;

public final class PaintExtensions {

    public static final boolean isPaintCompatible(@NonNull Paint paint, @Nullable BlendModeCompat paintStyle) {
        Intrinsics.checkNotNullParameter(paint, "<this>");
        return PaintCompat.setBlendMode(paint, paintStyle);
    }
}
