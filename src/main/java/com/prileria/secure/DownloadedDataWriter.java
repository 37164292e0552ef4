/*
 * Streams a response body into one fixed zip file under the package's files directory, creating
 * the directory first.
 */
package com.prileria.secure;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to the app's data directory (data/<packageName>/files/downloaded_data.zip).
 */
public class DownloadedDataWriter {

    public static void write(ResponseBody body, String packageName) throws IOException {
        // Environment.getDataDirectory is usually /data, so this resolves to
        // /data/data/<packageName>/files.
        File dir = new File(Environment.getDataDirectory(), "data/" + packageName + "/files");
        // The result is not checked; if the directory cannot be made, opening the file throws an
        // IOException to the caller.
        dir.mkdirs();
        // Each call replaces the previous download.
        File file = new File(dir, "downloaded_data.zip");
        // Both streams close even when a read or write fails, and the exception still reaches the
        // caller.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
