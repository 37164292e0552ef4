package com.prileria.secure;

import java.io.EOFException;
import java.io.IOException;

/**
 * Sink delegating to the passed-in sink. IOExceptions are handed to onException instead of being thrown;
 * after the first one, further calls are skipped.
 */
public class ErrorHandlingSink extends cu1 {
    @NonNullType
    public final uv1<IOException, UnitValue> onException;
    /**
     * Set only when an IOException is caught; a close that succeeds leaves it false.
     */
    public boolean closed;

    /**
     * Create a new delegating Sink instance.
     * @param delegate 具體的實現
     * @param onException 異常處理回調
     */
    public ErrorHandlingSink(@NonNullType ld5 delegate, @NonNullType uv1<? super IOException, UnitValue> onException) {
        super(delegate);
        // Checked after super(delegate), since the superclass constructor must run first.
        Preconditions2.p(delegate, "delegate");
        Preconditions2.p(onException, "onException");
        // A callback declared for any supertype of IOException accepts every IOException, so this
        // narrowing cast holds.
        this.onException = (uv1<IOException, UnitValue>) onException;
    }

    /**
     * @return the callback method to handle any IOException thrown.
     */
    @NonNullType
    public final uv1<IOException, UnitValue> getOnException() {
        return onException;
    }

    /**
     * Closes the underlying sink. We catch any IOException's and delegate them to onException.
     */
    @Override
    public void close() {
        // After a failure, close, flush and write never reach the delegate again.
        if (closed) return;
        try {
            super.close();
        } catch (IOException e) {
            // The flag is set before the callback runs, so a callback that calls back into this
            // sink finds it closed.
            closed = true;
            onException.B(e);
        }
    }

    /**
     * Flushes the underlying sink. We catch any IOException's and delegate them to onException.
     */
    @Override
    public void flush() {
        if (closed) return;
        try {
            super.flush();
        } catch (IOException e) {
            closed = true;
            onException.B(e);
        }
    }

    /**
     * Writes to the underlying sink. We catch any IOException's and delegate them to onException.
     */
    @Override
    public void write(@NonNullType mw source, long byteCount) throws EOFException {
        // Checked even after a failure.
        Preconditions2.p(source, "source");
        if (closed) {
            // After a failure the delegate is bypassed, but source.E2 still receives byteCount.
            source.E2(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            closed = true;
            onException.B(e);
        }
    }
}
