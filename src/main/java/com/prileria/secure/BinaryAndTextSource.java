/*
 * Form whose content can be read as a ByteString or as text.
 */
package com.prileria.secure;

public interface BinaryAndTextSource extends FormBase {
    ByteString toByteString();

    String toText();
}
