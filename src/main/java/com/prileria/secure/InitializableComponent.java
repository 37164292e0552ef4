/*
 * Base for components that register with their host when constructed and later tell the host, at
 * most once, that they are initialized. initialize runs the onInitialize hook first.
 * initializeConditionally skips the hook and does nothing at all when isReady is true. Once the
 * initialized flag is set, either method throws.
 */
package com.prileria.secure;

public abstract class InitializableComponent extends BaseController {
    public boolean initialized;

    public InitializableComponent(ComponentHost host) {
        super(host);
        // Registration runs inside the constructor, before any subclass fields are assigned.
        super.host.registerComponent();
    }

    // When this returns true, initializeConditionally leaves the component uninitialized.
    public abstract boolean isReady();

    public void onInitialize() {

    }

    public final void checkInitialized() {
        if (!isInitialized())
            throw new IllegalStateException("Not initialized");
    }

    public final void initializeConditionally() {
        // Ensure conditional initialization is not applied twice
        if (initialized)
            throw new IllegalStateException("Can't initialize twice");
        if (isReady()) {
            return;
        }
        super.host.markComponentInitialized();
        initialized = true;
    }

    public final void initialize() {
        // Ensure initialization is not applied twice
        if (initialized)
            throw new IllegalStateException("Can't initialize twice");
        // The hook runs before the host is notified, so its work is finished by the time the host
        // counts the component as initialized.
        onInitialize();
        super.host.markComponentInitialized();
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized ? true : false;
    }
}
