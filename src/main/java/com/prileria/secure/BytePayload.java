package com.prileria.secure;

/**
 * Fields are final, but the byte array is stored as given.
 */
public final class BytePayload {
    public final byte[] bytes;
    public final String first;
    public final String second;

    public BytePayload(byte[] bArr, String str, String str2) {
        this.bytes = bArr;
        this.first = str;
        this.second = str2;
    }
}
