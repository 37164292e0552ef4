package com.prileria.secure;

public final class TraceHelper {

    @DeprecatedApi(message = "Use androidx.tracing.Trace instead", replaceWith = @Replacement(expression = "trace(sectionName)", imports = {"androidx.tracing.trace"}))
    public static final <T> T trace2(@NonNullType String sectionName, @NonNullType Block<? extends T> block) {
        Preconditions2.checkNotNullParameter(sectionName, "sectionName");
        Preconditions2.checkNotNullParameter(block, "block");
        SectionTracer.beginSection(sectionName);
        try {

            return block.invoke();

        } finally {

            // Markers delimit the inlined finally block.
            InlineMarker.finallyStart(1);
            SectionTracer.endSection();
            InlineMarker.finallyEnd(1);

        }
    }
}
