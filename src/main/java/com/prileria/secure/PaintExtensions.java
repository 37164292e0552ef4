package com.prileria.secure;

import android.graphics.Paint;

public final class PaintExtensions {

    public static final boolean isPaintCompatible(@NotNull Paint paint, @NullableType PaintStyle paintStyle) {
        // The "<this>" label names paint in the null-check message. paintStyle may be null.
        NullChecks.checkParameterNotNull(paint, "<this>");
        return PaintHelper.apply(paint, paintStyle);
    }
}
