/*
 * An unchecked exception that carries a message and, optionally, a cause, so callers need not
 * declare it.
 */
package com.prileria.secure;

public class DecodeException extends RuntimeException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
