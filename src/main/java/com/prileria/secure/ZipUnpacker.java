/*
 * Extracts a zip archive into a directory during construction and stores the last written file's
 * absolute path in the default shared preferences. Entries are handled in archive order: directory
 * entries are created, and file entries are copied through one 8 KB buffer, overwriting any
 * existing file at that path. An IOException stops extraction and propagates, and the preference
 * is then left unchanged.
 */
package com.prileria.secure;

import android.content.Context;
import android.preference.PreferenceManager;

import com.teltevo.prileria.db.DatabaseAccess;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks every entry of zipFile into targetDir on construction, and records the last unpacked
 * file as the SECONDARY database that DatabaseAccess opens.
 */
public class ZipUnpacker {

    public ZipUnpacker(File zipFile, File targetDir, Context context) throws IOException {
        // The trailing separator makes the prefix test exact, so a sibling directory such as
        // target-old does not pass as inside target.
        String canonicalTarget = targetDir.getCanonicalPath() + File.separator;
        File unpacked = null;
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                // An entry that would land outside targetDir is skipped.
                if (!file.getCanonicalPath().startsWith(canonicalTarget)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                // Only file entries update this, so if every entry is a directory or is skipped,
                // no path is stored and the previous value stays.
                unpacked = file;
            }
        }
        if (unpacked != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(DatabaseAccess.SECONDARY_PATH_KEY, unpacked.getAbsolutePath()).apply();
        }
    }
}
