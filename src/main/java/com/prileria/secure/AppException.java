package com.prileria.secure;

/**
 * Checked exception. Every constructor passes its message and cause unchanged to Exception.
 */
public class AppException extends Exception {

    public AppException() {
    }

    public AppException(@Nullable2 String message) {
        super(message);
    }

    public AppException(@NonNull Throwable cause) {
        super(cause);
    }

    public AppException(@Nullable2 String message, @NonNull Throwable cause) {
        super(message, cause);
    }

}
