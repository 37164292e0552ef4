package com.prileria.secure;

import java.io.File;

/**
 * File source built from a file, an optional parent and an optional path.
 */
public final class ExistingFileSource extends FileBase {
    public ExistingFileSource(@NonNullType File file, @NullableType File parent, @NullableType String path) {
        super(file, parent, path);
    }

    /**
     * Mask bit 2 drops parent and bit 4 drops path. For example, mask 6 keeps only the file.
     */
    public ExistingFileSource(File file, File parent, String path, int mask, DefaultConstructorMarker marker) {
        this(file, (mask & 2) != 0 ? null : parent, (mask & 4) != 0 ? null : path);
    }
}
