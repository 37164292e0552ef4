package com.prileria.secure;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
public class HashCodeBuilder {
    public int result = 1;
    @VisibleForTesting
    public static int prime = 31;

    @IgnorableResult
    @KeepForSdk
    @NonNullRef
    public HashCodeBuilder append(@NullableRef Object obj) {
        // Multiply-then-add; null counts as 0. Example: starting at 1, appending "a" (97) gives 31
        // + 97 = 128.
        this.result = (prime * this.result) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    @KeepForSdk
    public int build() {
        return this.result;
    }

    @IgnorableResult
    @NonNullRef
    public final HashCodeBuilder appendBoolean(boolean z) {
        // True adds 1 and false adds 0. Overflow wraps silently, as with any int arithmetic.
        this.result = (prime * this.result) + (z ? 1 : 0);
        return this;
    }
}
