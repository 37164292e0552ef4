/*
 * Converts a Glide resource of one type into a resource of another using the load options; it may
 * return null.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface Transformer<Z, R> {
    @Nullable
    Resource<R> transform(@NonNull Resource<Z> result2, @NonNull Options RequestOptions);
}
