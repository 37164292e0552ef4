/*
 * Builds a hash code by folding values into an accumulator that starts at 1, multiplying by prime
 * at each step. append and appendBoolean chain, and build returns the accumulator.
 */
package com.prileria.secure;

import com.google.android.gms.common.annotation.KeepForSdk;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@KeepForSdk
public class HashCodeBuilder {
    public int result = 1;
    @VisibleForTesting
    public static int prime = 31;

    @CanIgnoreReturnValue
    @KeepForSdk
    @NonNull
    public HashCodeBuilder append(@Nullable Object obj) {
        // null adds 0, and int overflow wraps. Example: starting from 1, appending "a" (hash 97)
        // gives 31*1+97 = 128.
        this.result = (prime * this.result) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    @KeepForSdk
    public int build() {
        return this.result;
    }

    @CanIgnoreReturnValue
    @NonNull
    public final HashCodeBuilder appendBoolean(boolean value) {
        // true adds 1 and false adds 0, so appendBoolean(true) after 128 gives 31*128+1 = 3969.
        this.result = (prime * this.result) + (value ? 1 : 0);
        return this;
    }
}
