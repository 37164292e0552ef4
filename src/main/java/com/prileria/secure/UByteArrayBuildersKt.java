/*
 * Builds unsigned-byte arrays as plain byte arrays. One fills a new array from an index function;
 * the other returns its varargs array.
 */
package com.prileria.secure;

public final class UByteArrayBuildersKt {
    @SinceKotlinVersion(version = "1.3")
    @UnsignedTypesApi
    @InlineOnlyApi
    public static final byte[] createUByteArray(int i, UnaryFunction<? super Integer, UByteValue> block) {
        Preconditions2.checkParameterNotNull(block, "init");
        byte[] bArr = new byte[i];
        int i2 = 0;
        // Calls block once for each index from 0 up to i-1, in order. i = 0 gives an empty array,
        // and a negative i fails at new byte[i].
        while (i2 < i) {
            bArr[i2] = block.invoke(i2).unbox();
            i2++;
        }
        return UByteArrayValue.of(bArr);
    }

    @SinceKotlinVersion(version = "1.3")
    @UnsignedTypesApi
    @InlineOnlyApi
    public static final byte[] ubyteArrayOf(byte... bArr) {
        Preconditions2.checkParameterNotNull(bArr, "elements");
        // Returns the same array the caller passed, without copying it.
        return bArr;
    }
}
