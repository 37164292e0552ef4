/*
 * Kotlin FileSystemException subtype built from a file, an optional second file and an optional
 * message.
 */
package com.prileria.secure;

import java.io.File;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.io.FileSystemException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExistingFileSource extends FileSystemException {
    public ExistingFileSource(@NonNull File file, @Nullable File parent, @Nullable String path) {
        super(file, parent, path);
    }

    /**
     * Mask-based overload: mask value 2 replaces the parent with null and value 4 replaces the
     * path, so a mask of 6 nulls both.
     */
    public ExistingFileSource(File file, File parent, String path, int mask, DefaultConstructorMarker marker) {
        this(file, (mask & 2) != 0 ? null : parent, (mask & 4) != 0 ? null : path);
    }
}
