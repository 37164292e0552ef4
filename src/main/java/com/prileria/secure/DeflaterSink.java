/*
 * Compressing sink. write feeds source segments into the Deflater and drains the compressed output
 * into the buffered downstream sink. flush drains with SYNC_FLUSH so that everything written so
 * far can be decompressed. close finishes the stream, ends the deflater and closes the downstream
 * sink.
 */
package com.prileria.secure;

import java.io.IOException;
import java.util.zip.Deflater;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public final class DeflaterSink implements DataSink {
    /**
     * Set by close even when a step fails, so a second close returns at once.
     */
    public boolean closed;
    public final BufferedDataSink sink;
    public final Deflater deflater;

    public DeflaterSink(@NonNullType DataSink sink, @NonNullType Deflater deflater) {
        this(SinkUtils.buffer(sink), deflater);
        Preconditions2.checkNotNullParameter(sink, "sink");
        Preconditions2.checkNotNullParameter(deflater, "deflater");
    }

    public DeflaterSink(@NonNullType BufferedDataSink sink, @NonNullType Deflater deflater) {
        Preconditions2.checkNotNullParameter(sink, "sink");
        Preconditions2.checkNotNullParameter(deflater, "deflater");
        this.sink = sink;
        this.deflater = deflater;
    }

    @IgnoreJRERequirement
    public final void deflate(boolean sync) {
        int deflated;
        SegmentBuffer except = this.sink.buffer();
        while (true) {
            // Gets a tail segment with at least one free byte, which may be a fresh one.
            BufferSegment segment = except.writableSegment(1);
            Deflater deflater = this.deflater;
            byte[] data = segment.data;
            int offset = segment.limit;
            // Treats segments as 8192 bytes, so length is the free space after limit; e.g. limit
            // 3000 leaves 5192.
            int length = 8192 - offset;
            if (sync) {
                // 2 is Deflater.SYNC_FLUSH
                deflated = deflater.deflate(data, offset, length, 2);
            } else {
                deflated = deflater.deflate(data, offset, length);
            }
            if (deflated > 0) {
                segment.limit += deflated;
                except.setSize(except.size() + deflated);
                this.sink.emitCompleteSegments();
            } else if (this.deflater.needsInput()) {
                // If the segment received nothing, such as a fresh one, it is unlinked and
                // recycled so no empty segment is left behind.
                if (segment.pos == segment.limit) {
                    except.head = segment.pop();
                    SegmentRecycler.recycle(segment);
                    return;
                }
                return;
            }
        }
    }

    public final void finishDeflate() {
        // finish marks the input as complete, so the following deflate drains the stream trailer.
        this.deflater.finish();
        deflate(false);
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        // Only the first failure is kept, but each cleanup step still runs so the deflater and the
        // downstream sink are both released.
        Throwable no_exception = null;
        try {
            finishDeflate();
        } catch (Throwable th) {
            no_exception = th;
        }
        try {
            this.deflater.end();
        } catch (Throwable th2) {
            if (no_exception == null) {
                no_exception = th2;
            }
        }
        try {
            this.sink.close();
        } catch (Throwable th3) {
            if (no_exception == null) {
                no_exception = th3;
            }
        }
        this.closed = true;
        if (no_exception != null) {
            // Rethrows the first failure unchanged, even when it is a checked exception.
            throw sneakyThrow(no_exception);
        }
    }

    @Override
    public void flush() throws IOException {
        deflate(true);
        // Pending compressed bytes are drained into the buffer before the downstream flush, or
        // they would not be sent.
        this.sink.flush();
    }

    @Override
    @NonNullType
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    @NonNullType
    public String toString() {
        return "DeflaterSink(" + this.sink + ')';
    }

    @Override
    public void write(@NonNullType SegmentBuffer source, long byteCount) throws IOException {
        Preconditions2.checkNotNullParameter(source, "source");
        ByteOpsKt.checkOffsetAndCount(source.size(), 0L, byteCount);
        while (byteCount > 0) {
            BufferSegment segment = source.head;
            Preconditions2.checkNotNull(segment);
            // Feeds at most the readable bytes of the head segment; e.g. byteCount 10000 with 4000
            // readable feeds 4000 this round.
            int min = (int) Math.min(byteCount, segment.limit - segment.pos);
            this.deflater.setInput(segment.data, segment.pos, min);
            // deflate returns only once the deflater needs input, so the segment's array is fully
            // consumed before the segment advances or is recycled.
            deflate(false);
            long j = min;
            source.setSize(source.size() - j);
            segment.pos += min;
            if (segment.pos == segment.limit) {
                source.head = segment.pop();
                SegmentRecycler.recycle(segment);
            }
            byteCount -= j;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
