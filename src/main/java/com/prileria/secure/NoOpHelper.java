/*
 * Accepts a buffer and a list of blocks and performs no work.
 */
package com.prileria.secure;

import java.util.List;

public final class NoOpHelper {
    public static void process(bp buffer, List blocks) {
        // Intentionally empty.
    }
}
