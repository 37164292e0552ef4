package com.prileria.secure;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Listener notified when a load fails or a resource is ready.
 */
public interface ResultListener<R> {
    /**
     * Called when the load failed.
     */
    boolean onFailure(@Nullable GlideException glideException, Object model, Target<R> target, boolean first);

    /**
     * Called when the resource was loaded.
     */
    boolean onSuccess(R resource, Object model, Target<R> target, DataSource dataSource, boolean first);
}
