package com.prileria.secure;

/**
 * Holds a static hook that does nothing.
 */
public final class NoOpHelper2 {
        /**
         * Does nothing.
         */
        public static void handleEvent(ProtoExtensionRegistry registry) {
        }

}
