/*
 * Dagger-style provider that obtains a RemoteConfigManager by calling e() on its bp1 module and
 * passing the result to sd4.c along with a message about non-null provides methods.
 */
package com.prileria.secure;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory implements zc1<RemoteConfigManager> {

    public final bp1 module;

    public RemoteConfigManagerFactory(bp1 module) {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create(bp1 module) {
        return new RemoteConfigManagerFactory(module);
    }

    public static RemoteConfigManager provideRemoteConfigManager(bp1 instance) {
        return sd4.c(instance.e(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        // Asks the module again on every call; this factory caches no instance.
        return provideRemoteConfigManager(this.module);
    }
}
