/*
 * Defers creating a named function: every call to call() pairs the stored ProfileState and app
 * name in a new AppMetadataFunction under the fixed name internal.appMetadata.
 */
package com.prileria.secure;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public final ProfileState metadata;
    public final String appName;


    public AppMetadataCallable(ProfileState metadata, String appName) {
        this.metadata = metadata;
        this.appName = appName;
    }

    @Override
    public final Object call() {
        ProfileState metadata = this.metadata;
        String appName = this.appName;
        // A fresh wrapper is built on each call, while the fields it reads never change after
        // construction.
        return new NamedFunction("internal.appMetadata", new AppMetadataFunction(metadata, appName));
    }
}
