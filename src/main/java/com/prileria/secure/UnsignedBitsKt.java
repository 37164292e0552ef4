/*
 * Bit utilities over unsigned values held in signed Java types. The int and long versions call
 * Integer or Long directly, because those methods work on raw bits whatever the sign. The byte and
 * short versions first zero-extend with & 255 or & 65535, or set a guard bit just above the width,
 * then adjust so the answer counts 8 or 16 bits rather than 32. Results are wrapped through the of
 * methods of UIntValue, UShortValue, UByteValue or ULongValue.
 */
package com.prileria.secure;

public final class UnsignedBitsKt {
    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int takeLowestOneBit(int i) {
        // Keeps only the lowest set bit: 12 (binary 1100) gives 4, and 0 gives 0.
        return UIntValue.of(Integer.lowestOneBit(i));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final short takeLowestOneBit(short s) {
        // The mask keeps the sign bits of a negative short out: (short)0xC000 becomes 49152, whose
        // lowest bit is 16384, which casts back to 0x4000.
        return UShortValue.of((short) Integer.lowestOneBit(s & 65535));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countLeadingZeroBits(byte b) {
        // Counts within 8 bits: 0x10 is 16 as an int, with 27 leading zeros in 32 bits, and 27
        // minus 24 gives 3. A zero byte gives 8, and any negative byte gives 0.
        return Integer.numberOfLeadingZeros(b & 255) - 24;
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countLeadingZeroBits(long j) {
        // 0 gives 64.
        return Long.numberOfLeadingZeros(j);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countLeadingZeroBits(int i) {
        // 0 gives 32, and any negative value gives 0 because its top bit is set.
        return Integer.numberOfLeadingZeros(i);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countLeadingZeroBits(short s) {
        // Counts within 16 bits: 1 has 31 leading zeros, and 31 minus 16 gives 15. A zero short
        // gives 16.
        return Integer.numberOfLeadingZeros(s & 65535) - 16;
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countOneBits(byte b) {
        // The mask stops sign extension from adding ones, so byte -1 counts as 8 rather than 32.
        return Integer.bitCount(UIntValue.of(b & 255));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countOneBits(long j) {
        return Long.bitCount(j);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countOneBits(int i) {
        // The sign bit counts like any other bit, so -1 gives 32.
        return Integer.bitCount(i);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countOneBits(short s) {
        // Short -1 becomes 65535 and counts as 16.
        return Integer.bitCount(UIntValue.of(s & 65535));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countTrailingZeroBits(byte b) {
        // Bit 8 is set as a guard so a zero byte gives 8 instead of 32; a byte of 4 gives 2 either
        // way.
        return Integer.numberOfTrailingZeros(b | 256);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countTrailingZeroBits(long j) {
        // 0 gives 64.
        return Long.numberOfTrailingZeros(j);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countTrailingZeroBits(int i) {
        // 0 gives 32.
        return Integer.numberOfTrailingZeros(i);
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int countTrailingZeroBits(short s) {
        // Guard bit 16 caps the result at 16 for a zero short.
        return Integer.numberOfTrailingZeros(s | 65536);
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final long rotateLeft(long j, int i) {
        // The distance is taken modulo 64, and a negative distance rotates the other way.
        return ULongValue.of(Long.rotateLeft(j, i));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final byte rotateLeft(byte b, int i) {
        return UByteValue.of(ByteShortBitsKt.rotateLeft(b, i));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final int rotateLeft(int i, int i2) {
        // Bits that leave the top re-enter at the bottom: 0x80000001 rotated left by 1 gives 3.
        // The distance is taken modulo 32.
        return UIntValue.of(Integer.rotateLeft(i, i2));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final short rotateLeft(short s, int i) {
        return UShortValue.of(ByteShortBitsKt.rotateLeft(s, i));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final long rotateRight(long j, int i) {
        return ULongValue.of(Long.rotateRight(j, i));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final byte rotateRight(byte b, int i) {
        return UByteValue.of(ByteShortBitsKt.rotateRight(b, i));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final int rotateRight(int i, int i2) {
        // 1 rotated right by 1 gives 0x80000000; the distance is taken modulo 32.
        return UIntValue.of(Integer.rotateRight(i, i2));
    }

    @SinceKotlinVersion(version = "1.6")
    @OptInUsage(markerClass = {ExperimentalStdlib.class, UnsignedTypesApi.class})
    @InlineOnlyApi
    public static final short rotateRight(short s, int i) {
        return UShortValue.of(ByteShortBitsKt.rotateRight(s, i));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final byte takeHighestOneBit(byte b) {
        // Without the mask, byte -1 would sign-extend, its highest bit would be bit 31, and the
        // cast would give 0. With the mask, 255 gives 128, which casts to byte 0x80.
        return UByteValue.of((byte) Integer.highestOneBit(b & 255));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final long takeHighestOneBit(long j) {
        // 0 gives 0, and a negative value gives only the sign bit, Long.MIN_VALUE.
        return ULongValue.of(Long.highestOneBit(j));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final int takeHighestOneBit(int i) {
        // Works on raw bits: 0x80000001 gives 0x80000000.
        return UIntValue.of(Integer.highestOneBit(i));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final short takeHighestOneBit(short s) {
        // (short)0x8001 masks to 32769, whose highest bit is 32768, which casts back to
        // (short)0x8000.
        return UShortValue.of((short) Integer.highestOneBit(s & 65535));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final byte takeLowestOneBit(byte b) {
        // Byte -4 (0xFC) masks to 252, and its lowest set bit is 4.
        return UByteValue.of((byte) Integer.lowestOneBit(b & 255));
    }

    @SinceKotlinVersion(version = "1.5")
    @OptInUsage(markerClass = {UnsignedTypesApi.class, ExperimentalStdlib.class})
    @InlineOnlyApi
    public static final long takeLowestOneBit(long j) {
        // 0 gives 0; any other value gives a result with exactly one bit set.
        return ULongValue.of(Long.lowestOneBit(j));
    }
}
