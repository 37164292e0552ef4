package com.prileria.secure;

import android.graphics.Path;

/**
 * Provides a {@link Path} instance.
 */
public interface PathProvider extends NamedNode {
    /**
     * @return Path object.
     */
    Path getPath();
}
