/*
 * Sink that drops everything: write only skips byteCount bytes from the source buffer, and close,
 * flush and timeout do nothing.
 */
package com.prileria.secure;

import java.io.EOFException;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class DiscardingSink implements Sink {

    public DiscardingSink() {
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    @NonNull
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void write(@NonNull Buffer source, long byteCount) throws EOFException {
        Intrinsics.checkNotNullParameter(source, "source");
        // skip consumes the bytes and throws EOFException if fewer than byteCount are present.
        source.skip(byteCount);
    }
}
