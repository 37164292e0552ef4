/*
 * Static byte and bit helpers: sign-aware shifts and masks, byte-order reversal for short, int and
 * long, min across int and long, range compare, bounds check, and hex text. Each method is
 * standalone and keeps no state; the hex methods read digits from the HexDigits.getChars() table.
 */
package com.prileria.secure;

public final class ByteOpsKt {

    public static final int shiftRightByte(byte b, int shift) {
        // The byte is sign-extended before the shift, so (byte)0x80 >> 4 gives -8, not 8.
        return (int) b >> shift;
    }

    public static final int shiftLeftByte(byte b, int shift) {
        return b << shift;
    }


    public static final int reverseBytesInt(int i) {
        // The top byte uses >>> so its sign bit is not copied down; 0x11223344 becomes 0x44332211.
        return (i & 0xff) << 24 | (i & 0xff000000) >>> 24 | (i & 0xff0000) >>> 8 | (i & 0xff00) << 8;
    }

    public static final long andIntLong(int i, long mask) {
        // The int is sign-extended to long before masking, so a mask of 0xffffffffL gives its
        // unsigned value, e.g. -1 becomes 4294967295.
        return i & mask;
    }


    public static final long minIntLong(int i, long value) {
        return Math.min((long) i, value);
    }

    public static final long minLongInt(long value, int i) {
        return Math.min(value, (long) i);
    }


    /**
     * The caller must ensure both ranges lie inside their arrays; a byteCount of zero or less
     * returns true without reading.
     */
    public static final boolean rangeEquals(@NonNullType byte[] a, int aOffset, @NonNullType byte[] b, int bOffset, int byteCount) {
        Preconditions2.checkNotNullParameter(a, "");
        Preconditions2.checkNotNullParameter(b, "");
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative if either is negative, and size - offset avoids
        // the overflow offset + byteCount could hit; size=10, offset=4, byteCount=7 throws since 6
        // < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static final short reverseBytesShort(short s) {
        // Masking to 16 bits first stops sign extension from reaching the high byte; 0x1234
        // becomes 0x3412.
        int i = s & 0xffff;
        int reverseBytesShort = (i & 255) << 8 | (i & 65280) >>> 8;
        return (short) reverseBytesShort;
    }

    public static final int andByteInt(byte b, int mask) {
        // The byte is sign-extended first, so andByteInt((byte)-1, 0xff) gives 255.
        return (int) b & mask;
    }

    public static final long andByteLong(byte b, long mask) {
        return b & mask;
    }

    public static final long reverseBytesLong(long value) {
        return (value & 0xffL) << 56 | (value & 0xff00000000000000L) >>> 56 | (value & 0xff000000000000L) >>> 40 | (value & 0xff0000000000L) >>> 24 | (value & 0xff00000000L) >>> 8 | (value & 0xff000000L) << 8 | (value & 0xff0000L) << 24 | (value & 0xff00L) << 40;
    }

    @NonNullType
    public static final String byteToHexString(byte b) {
        char[] chars = new char[2];
        // Masking with 15 after the shift keeps a negative byte's index in 0..15.
        chars[0] = HexDigits.getChars()[(b >> 4) & 15];
        chars[1] = HexDigits.getChars()[b & 15];
        return new String(chars);
    }

    @NonNullType
    public static final String intToHexString(int i) {
        // Zero returns early, so the leading-'0' trim below does not apply to it.
        if (i == 0) {
            return "0";
        }
        char[] chars = new char[8];
        chars[0] = HexDigits.getChars()[(i >> 28) & 15];
        chars[1] = HexDigits.getChars()[(i >> 24) & 15];
        chars[2] = HexDigits.getChars()[(i >> 20) & 15];
        chars[3] = HexDigits.getChars()[(i >> 16) & 15];
        chars[4] = HexDigits.getChars()[(i >> 12) & 15];
        chars[5] = HexDigits.getChars()[(i >> 8) & 15];
        chars[6] = HexDigits.getChars()[(i >> 4) & 15];
        chars[7] = HexDigits.getChars()[i & 15];
        int firstNonZero = 0;
        // Leading '0' characters are dropped; 0x1F yields nibbles 0,0,0,0,0,0,1,F, so six are
        // skipped and two characters remain. A negative value keeps all eight.
        while (firstNonZero < 8 && chars[firstNonZero] == '0') {
            firstNonZero++;
        }
        return new String(chars, firstNonZero, 8 - firstNonZero);
    }

    @NonNullType
    public static final String longToHexString(long value) {
        if (value == 0) {
            return "0";
        }
        char[] chars = new char[16];
        chars[0] = HexDigits.getChars()[(int) ((value >> 60) & 15)];
        chars[1] = HexDigits.getChars()[(int) ((value >> 56) & 15)];
        chars[2] = HexDigits.getChars()[(int) ((value >> 52) & 15)];
        chars[3] = HexDigits.getChars()[(int) ((value >> 48) & 15)];
        chars[4] = HexDigits.getChars()[(int) ((value >> 44) & 15)];
        chars[5] = HexDigits.getChars()[(int) ((value >> 40) & 15)];
        chars[6] = HexDigits.getChars()[(int) ((value >> 36) & 15)];
        chars[7] = HexDigits.getChars()[(int) ((value >> 32) & 15)];
        chars[8] = HexDigits.getChars()[(int) ((value >> 28) & 15)];
        chars[9] = HexDigits.getChars()[(int) ((value >> 24) & 15)];
        chars[10] = HexDigits.getChars()[(int) ((value >> 20) & 15)];
        chars[11] = HexDigits.getChars()[(int) ((value >> 16) & 15)];
        chars[12] = HexDigits.getChars()[(int) ((value >> 12) & 15)];
        chars[13] = HexDigits.getChars()[(int) ((value >> 8) & 15)];
        chars[14] = HexDigits.getChars()[(int) ((value >> 4) & 15)];
        chars[15] = HexDigits.getChars()[(int) (value & 15)];
        int firstNonZero = 0;
        // Same trim as intToHexString, over sixteen nibbles.
        while (firstNonZero < 16 && chars[firstNonZero] == '0') {
            firstNonZero++;
        }
        return new String(chars, firstNonZero, 16 - firstNonZero);
    }
}
