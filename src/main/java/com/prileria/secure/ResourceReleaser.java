package com.prileria.secure;

public final class ResourceReleaser {
    /**
     * Empty body, so calling this has no effect on its argument.
     */
    public static void release(final oc1 extensionRegistry) {}
}
