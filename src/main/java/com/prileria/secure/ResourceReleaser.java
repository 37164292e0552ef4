/*
 * release takes an ExtensionRegistryLite and has an empty body, so it does nothing.
 */
package com.prileria.secure;

import com.google.protobuf.ExtensionRegistryLite;

public final class ResourceReleaser {
    public static void release(final ExtensionRegistryLite extensionRegistry) {}
}
