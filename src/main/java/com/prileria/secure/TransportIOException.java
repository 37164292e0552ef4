/*
 * IOException subtype with three constructors (message, message with cause, and cause only), each
 * passed straight to IOException. The serialVersionUID is fixed at 1.
 */
package com.prileria.secure;

import java.io.IOException;

public final class TransportIOException extends IOException {
    public static final long serialVersionUID = 1;

    public TransportIOException(String message) {
        super(message);
    }

    public TransportIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransportIOException(Throwable cause) {
        super(cause);
    }
}
