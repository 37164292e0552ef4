/*
 * Declares an open, close and isOpen lifecycle for a handle.
 */
package com.prileria.secure;

public interface ResourceHandle {
    void close();

    boolean isOpen();

    void open();
}
