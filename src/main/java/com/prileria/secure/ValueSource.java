/*
 * Declares two getters over one value: its raw bytes and its string form.
 */
package com.prileria.secure;

public interface ValueSource extends FormBase {
    ByteString getBytes();

    String getValue();
}
