/*
 * Holds a byte array and two strings in public final fields that are set once by the constructor
 * and then read directly.
 */
package com.prileria.secure;

public final class BytePayload {
    public final byte[] bytes;
    public final String first;
    public final String second;

    public BytePayload(byte[] bytes, String first, String second) {
        this.bytes = bytes;
        this.first = first;
        this.second = second;
    }
}
