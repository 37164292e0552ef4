/*
 * Runs a block inside a named trace section via TraceCompat and returns its result.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.core.os.TraceCompat;
import kotlin.Deprecated;
import kotlin.ReplaceWith;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TraceHelper {

    @Deprecated(message = "Use androidx.tracing.Trace instead", replaceWith = @ReplaceWith(expression = "trace(sectionName)", imports = {"androidx.tracing.trace"}))
    public static final <T> T trace(@NonNull String sectionName, @NonNull Function0<? extends T> block) {
        Intrinsics.checkNotNullParameter(sectionName, "sectionName");
        Intrinsics.checkNotNullParameter(block, "block");
        TraceCompat.beginSection(sectionName);
        try {

            return block.invoke();

        } finally {

            // Markers delimit the inlined finally block.
            InlineMarker.finallyStart(1);
            // Being in finally, the section closes even when the block throws, keeping begin and
            // end paired on the same thread.
            TraceCompat.endSection();
            InlineMarker.finallyEnd(1);

        }
    }
}
