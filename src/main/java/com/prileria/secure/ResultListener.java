package com.prileria.secure;

/**
 * Listener notified when a load fails or a resource is ready.
 */
public interface ResultListener<R> {
    /**
     * Called when the load failed.
     */
    boolean onFailure(@Nullable2 GlideException glideException, Object model, GlideTarget<R> target, boolean first);

    /**
     * Called when the resource was loaded.
     */
    boolean onSuccess(R resource, Object model, GlideTarget<R> target, DataSource dataSource, boolean first);
}
