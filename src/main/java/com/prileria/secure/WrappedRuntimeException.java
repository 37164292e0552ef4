/*
 * Unchecked exception offering the three standard constructor forms: message only, message with
 * cause, and cause only.
 */
package com.prileria.secure;

public class WrappedRuntimeException extends RuntimeException {
    /**
     * A fixed serial id keeps serialized instances compatible across builds of this class.
     */
    public static final long serialVersionUID = -4086729973971783390L;

    public WrappedRuntimeException(String message) {
        super(message);
    }

    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedRuntimeException(Throwable cause) {
        super(cause);
    }
}
