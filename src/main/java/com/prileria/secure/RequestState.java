/*
 * An AutoValue-generated immutable value holding a label, a timeout in milliseconds and a result
 * code. Build instances through builder(), and use toBuilder() to copy one with changes.
 */
package com.prileria.secure;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RequestState {
    @NullableValue
    public abstract String getLabel();

    @NonNullValue
    public abstract long getTimeoutMillis();

    @NullableValue
    public abstract ResultCode getStatus();

    @NonNullValue
    public abstract Builder toBuilder();

    public static enum ResultCode {
        OK,
        BAD_CONFIG,
        AUTH_ERROR,
        ;
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNullValue
        public abstract Builder setLabel(@NonNullValue String label);

        @NonNullValue
        public abstract Builder setTimeoutMillis(long timeoutMillis);

        @NonNullValue
        public abstract Builder setStatus(@NonNullValue ResultCode status);

        @NonNullValue
        public abstract RequestState build();
    }

    @NonNullValue
    public static Builder builder() {
        // Presets the timeout to zero so build() succeeds without it, since AutoValue builders
        // fail on an unset primitive property.
        return new AutoValue_RequestState.Builder().setTimeoutMillis(0L);
    }


}
