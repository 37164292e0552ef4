package com.prileria.secure;

import java.io.IOException;

/**
 * Checked IOException subtype; any handler catching IOException also catches this.
 */
public final class TransportIOException extends IOException {
    public static final long serialVersionUID = 1;

    public TransportIOException(String str) {
        super(str);
    }

    public TransportIOException(String str, Throwable th) {
        super(str, th);
    }

    public TransportIOException(Throwable th) {
        super(th);
    }
}
