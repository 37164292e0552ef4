package com.prileria.secure;

import java.io.EOFException;

public final class DiscardingSink implements DataSink {

    public DiscardingSink() {
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    @NonNullType
    public Timeout timeout() {
        // Writes never block, so no timeout applies.
        return Timeout.NONE;
    }

    @Override
    public void write(@NonNullType SegmentBuffer source, long byteCount) throws EOFException {
        Preconditions2.checkNotNullParameter(source, "source");
        // Consumes byteCount bytes from source without keeping them, so the caller sees them as
        // written.
        source.skip(byteCount);
    }
}
