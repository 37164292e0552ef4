package com.prileria.secure;

import android.content.Context;

/**
 * Deprecated; existing implementations still compile, but any use of this interface raises
 * deprecation warnings.
 */
@Deprecated
public interface GlideInitializer {

    void initialize(@kq3 Context context, @kq3 com.bumptech.glide.b builder);
}
