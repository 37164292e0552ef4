/*
 * Single-action callback; UNSUPPORTED is a shared instance whose execute always throws
 * UnsupportedOperationException.
 */
package com.prileria.secure;

public interface Operation {
    public static final Operation UNSUPPORTED = new Operation() {
        @Override
        public void execute() {
            throw new UnsupportedOperationException();
        }
    };

    void execute();
}
