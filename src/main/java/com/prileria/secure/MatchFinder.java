package com.prileria.secure;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sliding window: keepSizeBefore bytes of history stay behind readPos and keepSizeAfter bytes of
 * lookahead stay ahead of it.
 */
public abstract class MatchFinder {

    public static final int HASH_CHAIN_2 = 4;
    public static final int BINARY_TREE_2 = 20;

    public final byte[] buffer;
    public final int keepSizeBefore;
    public final int keepSizeAfter;

    public int readPos = -1;
    public int readLimit = -1;
    public boolean finishing = false;
    public int writePos = 0;
    public int pendingSkips = 0;

    public final int bufferSize;
    public final int matchLenMax;
    public final int niceLen;


    /**
     * Returns the buffer size: both keep sizes plus a reserve of half the dictionary size,
     * capped at 512 MiB.
     * */
    public static int calcMemoryUsage(int dictionarySize, int extraOffset, int extraOffset2, int matchLenMax) {
        // Example: a 1 MiB dictionary, zero extras and matchLenMax 273 give 1048576 + 273 +
        // min(524288 + 262144, 512 MiB) = 1835281 bytes.
        return extraOffset + dictionarySize
                + extraOffset2 + matchLenMax + Math.min(dictionarySize / 2 + (256 << 10), 512 << 20);
    }

    public static MatchFinder create(int dictionarySize, int extraOffset, int extraOffset2, int niceLen, int matchLenMax,
                                     int matchFinderType, int maxTreeHeight, BufferCache arrayCache) {
        switch (matchFinderType) {
            case HASH_CHAIN_2:
                return new HashChainMatchFinder(dictionarySize, extraOffset, extraOffset2, niceLen, matchLenMax, maxTreeHeight, arrayCache);
            case BINARY_TREE_2:
                return new BinaryTreeMatchFinder(dictionarySize, extraOffset, extraOffset2, niceLen, matchLenMax, maxTreeHeight, arrayCache);
            default:
                // Only HASH_CHAIN_2 and BINARY_TREE_2 are accepted.
                throw new IllegalArgumentException();
        }
    }

    public static int getMemoryUsageForPreset(int dictionarySize, int extraOffset, int extraOffset2, int matchLenMax, int matchFinderType) {
        // The buffer size in KiB, with integer division rounding down.
        int mf_usage = calcMemoryUsage(dictionarySize, extraOffset, extraOffset2, matchLenMax) / 1024;
        switch (matchFinderType) {
            case HASH_CHAIN_2:
                return 10 + mf_usage + HashChainMatchFinder.memoryUsage(dictionarySize);
            case BINARY_TREE_2:
                return 10 + mf_usage + BinaryTreeMatchFinder.memoryUsage(dictionarySize);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Construct a new match finder.
     * */
    public MatchFinder(int dictionarySize, int extraOffset, int extraOffset2, int niceLen, int matchLenMax, BufferCache arrayCache) {
        this.bufferSize = calcMemoryUsage(dictionarySize, extraOffset, extraOffset2, matchLenMax);
        buffer = arrayCache.getByteArray(this.bufferSize, false);
        keepSizeBefore = extraOffset + dictionarySize;
        keepSizeAfter = extraOffset2 + matchLenMax;
        this.matchLenMax = matchLenMax;
        this.niceLen = niceLen;
    }

    public abstract void skipBytes(int len);

    public abstract MatchList createMatches();

    public void writeBytes(OutputStream out, int i, int len) throws IOException {
        // The copy starts i - 1 bytes before readPos, so i = 1 starts at readPos itself.
        out.write(buffer, readPos + 1 - i, len);
    }

    /**
     * Copies input into the buffer, moving the window first if needed, and returns the
     * number of bytes copied.
     */
    public int fillWindow(byte[] in, int off, int len) {
        // Once readPos enters the lookahead reserve at the end, the window is shifted left to free
        // space before the copy.
        if (readPos >= bufferSize - keepSizeAfter) {
            moveWindow();
        }
        // The copy is clamped to the free space, so callers must loop on the returned count.
        if (len > this.bufferSize - writePos) {
            len = this.bufferSize - writePos;
        }
        System.arraycopy(in, off, buffer, writePos, len);
        writePos += len;
        // readLimit stays at -1 until keepSizeAfter bytes are buffered, so no reads run past the
        // data.
        if (writePos >= keepSizeAfter) {
            readLimit = writePos - keepSizeAfter;
        }
        processPendingSkips();
        return len;
    }

    public int available() {
        return writePos - readPos;
    }

    /**
     * Gets the byte {@code distance} bytes before the read position.
     **/
    public int getByte(int distance) {
        // distance 0 is the byte at readPos. There is no bounds check.
        return buffer[readPos - distance] & 0xFF;
    }

    /**
     * Gets the byte at {@code readPos + forward - backward}. No bounds checking is done.
     */
    public int getByteAt(int forward, int backward) {
        return buffer[readPos + forward - backward] & 0xFF;
    }

    /**
     * Returns how many bytes from the read position match the bytes {@code dist + 1}
     * positions earlier, at most {@code lenLimit}.
     */
    public int getMatchLen(int dist, int lenLimit) {
        // dist 0 compares against the byte just before readPos. lenLimit must not reach past
        // writePos.
        int i = 0, pos = readPos - dist - 1;
        while (i < lenLimit && buffer[readPos + i] == buffer[pos + i]) {
            ++i;
        }

        return i;
    }

    /**
     * Like {@link #getMatchLen(int, int)}, but starting {@code forward} bytes after the
     * read position.
     */
    public int getMatchLenAt(int forward, int dist, int lenLimit) {
        int i = 0, pos = readPos + forward;
        pos -= dist + 1;
        while (i < lenLimit && buffer[pos + i] == buffer[readPos + forward + i]) {
            ++i;
        }

        return i;
    }

    public int getReadPos() {
        return readPos;
    }

    public boolean hasReadLimit(int len) {
        return readPos - len < readLimit;
    }

    public boolean hasInput() {
        return this.readPos != -1;
    }

    /**
     * Advances the read position by one and returns the number of bytes available from there.
     * If too few bytes are available, the move is counted as a pending skip and zero is returned.
     */
    public int skip(int minAvailable, int minFinishing) {
        int availableLen;
        readPos++;

        availableLen = writePos - readPos;

        // When finishing, minFinishing is enough; otherwise minAvailable bytes are required.
        if (availableLen < minAvailable && (availableLen < minFinishing || !finishing)) {
            // readPos has already advanced; processPendingSkips later rolls it back by this count
            // and replays the skips.
            ++pendingSkips;
            availableLen = 0;
        }

        return availableLen;
    }

    public final void moveWindow() {
        /*
         * Align the move to a multiple of 16 bytes.
         */
        int moveOffset = (1 + readPos - keepSizeBefore) & ~15;
        int moveSize = writePos - moveOffset;
        System.arraycopy(buffer, moveOffset, buffer, 0, moveSize);
        readPos -= moveOffset;
        // All three positions shift by the same amount, so the distances between them are kept.
        readLimit -= moveOffset;
        writePos -= moveOffset;
    }

    public final void processPendingSkips() {
        int skips = pendingSkips;
        // Replays only once data lets readPos fall below readLimit; otherwise the count waits for
        // the next call.
        if (skips > 0 && readPos < readLimit) {
            readPos -= skips;
            pendingSkips = 0;
            skipBytes(skips);
        }
    }

    public void writeBuffer(BufferCache arrayCache) {
        arrayCache.putByteArray(buffer);
    }

    /**
     * Normalizes the first {@code count} positions: values up to
     * {@code normalizationOffset} become zero, the rest are reduced by it.
     */
    public static void normalize(int[] positions, int count, int normalizationOffset) {
        for (int index = 0; index < count; index++) {
            // Positions at or below the offset become 0 instead of negative. With offset 100, 50
            // becomes 0 and 150 becomes 50.
            if (positions[index] <= normalizationOffset) {
                positions[index] = 0;
            } else {
                positions[index] -= normalizationOffset;
            }
        }
    }

    /**
     * Marks that all bytes have been fed in the dictionary. No
     * more data is supposed to be added with {@link #fillWindow(byte[], int, int)} .
     */
    public void finish() {
        // Unlike fillWindow, no lookahead reserve is held back, so reads may reach the last
        // written byte.
        readLimit = writePos - 1;
        finishing = true;
        processPendingSkips();
    }

    /**
     * Allows reading up to the last byte written so far.
     */
    public void setReadLimit() {
        readLimit = writePos - 1;
        processPendingSkips();
    }

    /**
     * Copies an optional preset dictionary to the buffer.
     */
    public void preset(int dictionarySize, byte [] presetDict) {
        if (presetDict != null) {
            // Only the last dictionarySize bytes of a longer preset fit. A 10-byte preset with
            // size 4 copies bytes 6 to 9.
            int copySize = Math.min(presetDict.length, dictionarySize);
            int offset = presetDict.length - copySize;

            System.arraycopy(presetDict, offset, buffer, 0, copySize);
            writePos += copySize;
            // readPos is not changed here; skipBytes receives the whole copied length.
            skipBytes(copySize);
        }
    }

    public boolean matches(MatchList matches) {
        int mLen = Math.min(available(), matchLenMax);
        for (int i = 0; i < matches.count; ++i) {
            // Returns false on the first entry whose recomputed length differs; an empty list
            // returns true.
            if (getMatchLen(matches.dist[i], mLen) != matches.len[i])
                return false;
        }

        return true;
    }

}
