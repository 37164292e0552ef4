package com.prileria.secure;

/**
 * Provides a value.
 */
public interface ValueProvider {
    Object getValue();
}
