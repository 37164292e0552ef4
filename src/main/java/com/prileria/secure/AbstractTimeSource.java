/*
 * Builds time marks from a raw double reading that subclasses supply through read(), measured in
 * the unit given at construction. markNow captures the current reading, this source and an initial
 * offset in a ReadingMark. That mark later reads the source again and turns the difference from
 * its captured reading into a Duration in the source's unit, which it combines with its offset.
 */
package com.prileria.secure;

@ExperimentalTime
@SinceKotlin(
        version = "1.3"
)
public abstract class AbstractTimeSource implements TimeSource {
    @NonNullType
    public final DurationUnit unit;

    public static final class ReadingMark implements TimeMark {

        public final double reading;
        @NonNullType
        public final AbstractTimeSource source;
        public final long offset;

        public ReadingMark(double reading, AbstractTimeSource source, long offset) {
            this.reading = reading;
            this.source = source;
            this.offset = offset;
        }

        public ReadingMark(double reading, AbstractTimeSource source, long offset, DefaultConstructorMarker marker) {
            this(reading, source, offset);
        }

        @Override
        public boolean a() {
            return TimeMark.DefaultImpls.b(this);
        }

        @Override
        public long b() {
            // Example: for a source in milliseconds, a captured reading of 100.0 and a new reading
            // of 250.0 give 150.0, converted to a 150 ms Duration before Duration.n0 combines it
            // with offset.
            return Duration.n0(DurationKt.toDuration(source.read() - reading, source.getUnit()), offset);
        }

        @Override
        public boolean c() {
            return TimeMark.DefaultImpls.a(this);
        }

        @Override
        @NonNullType
        public TimeMark d(long duration) {
            return TimeMark.DefaultImpls.c(this, duration);
        }

        @Override
        @NonNullType
        public TimeMark e(long duration) {
            // All fields are final, so a new mark is returned and this one is left unchanged.
            return new ReadingMark(reading, source, Duration.o0(offset, duration), null);
        }
    }

    public AbstractTimeSource(@NonNullType DurationUnit unit) {
        Intrinsics.p(unit, "unit");
        this.unit = unit;
    }

    @Override
    @NonNullType
    public TimeMark markNow() {
        return new ReadingMark(read(), this, Duration.Companion.W(), null);
    }

    @NonNullType
    public final DurationUnit getUnit() {
        return unit;
    }

    public abstract double read();
}
