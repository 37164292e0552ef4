/*
 * Declares one deprecated callback taking a Context and a GlideBuilder, with no default
 * implementation.
 */
package com.prileria.secure;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface GlideInitializer {

    void initialize(@NonNull Context context, @NonNull GlideBuilder builder);
}
