/*
 * Converts between java.time.Duration and the long-encoded duration values handled by
 * KotlinDuration, in both directions.
 */
package com.prileria.secure;

import java.time.Duration;

public final class DurationKt {

    @InlineOnly
    @WasExperimental(markerClass = {ExperimentalTimeMarker.class})
    @SinceVersion(version = "1.6")
    public static final long toKotlinDuration(Duration duration) {
        Preconditions2.checkNotNullParameter(duration, "<this>");
        long seconds = duration.getSeconds();
        // Whole seconds and the nano part are built as separate values and added, so 1.5 s becomes
        // 1 s plus 500000000 ns.
        return KotlinDuration.plus(DurationFactory.fromLong(seconds, DurationUnit.SECONDS), DurationFactory.fromInt(duration.getNano(), DurationUnit.NANOSECONDS));
    }

    @InlineOnly
    @WasExperimental(markerClass = {ExperimentalTimeMarker.class})
    @SinceVersion(version = "1.6")
    public static final Duration toJavaDuration(long value) {
        // Splits the encoded value into whole seconds and the leftover nanoseconds, the two
        // arguments Duration.ofSeconds takes.
        Duration duration = Duration.ofSeconds(KotlinDuration.getInWholeSeconds(value), KotlinDuration.getNanosecondsComponent(value));
        Preconditions2.checkNotNullExpressionValue(duration, "toJavaDuration-LRDsOJo");
        return duration;
    }
}
