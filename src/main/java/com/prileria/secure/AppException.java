/*
 * Checked exception type for the app with the four usual constructor shapes, each passing its
 * message, its cause or both straight to Exception.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppException extends Exception {

    public AppException() {
    }

    public AppException(@Nullable String message) {
        super(message);
    }

    public AppException(@NonNull Throwable cause) {
        super(cause);
    }

    public AppException(@Nullable String message, @NonNull Throwable cause) {
        super(message, cause);
    }

}
