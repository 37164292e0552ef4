/*
 * Downloads the body of an HTTP URL into a local file on whatever thread runs this Runnable, then
 * unpacks a zip with ZipUnpacker into the DB_PATH directory. The zip's path is ZIP_PATH plus a
 * name returned by StringDecryptor. run copies the stream through a 1 KB buffer and closes both
 * streams before building that path. Any exception is printed and swallowed. The finally block
 * closes the streams again, disconnects and deletes one of the two files.
 */
package com.teltevo.prileria.networking.data_download;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.ZipUnpacker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadZipExtractor implements Runnable {

    /**
     * ZIP_PATH is joined to the decrypted name by plain string concatenation, so if it names a
     * folder it must end with its own separator.
     */
    String link,ZIP_PATH,DB_PATH;
    File file;
    Context context;

    public DownloadZipExtractor(String link,File file,String zip,String db, Context context){
        this.link=link;
        this.file=file;
        this.ZIP_PATH=zip;
        this.DB_PATH=db;
        this.context=context;
    }

    @Override
    public void run() {
        File f = null;
        HttpURLConnection c = null;
        BufferedInputStream in = null;
        BufferedOutputStream bout = null;
        try {
            URL url = new URL(link);
            // The connection is wrapped by Firebase Performance so the request is measured, and
            // the casts turn the wrapped result back into an HttpURLConnection.
            c = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            in = new BufferedInputStream(c.getInputStream());
            FileOutputStream out = new FileOutputStream(file);
            bout = new BufferedOutputStream(out, 1024);
            byte[] buffer = new byte[1024];
            int i;
            // read returns -1 only at end of stream; each pass writes exactly the i bytes just
            // read.
            while ((i = in.read(buffer, 0, 1024)) >= 0) {
                bout.write(buffer, 0, i);
            }
            // Closing here flushes the buffered output, so the file is complete before the unpack
            // step; the later closes in finally go through closeQuietly, which catches any error.
            bout.close();
            in.close();

            /**Unzipping*/
            f = new File(ZIP_PATH + StringDecryptor.decrypt(-61485764155207L));
            // Path to the ZIP file.
            // Unzip the file to the provided folder.
            new ZipUnpacker(f, new File(DB_PATH),context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bout);
            closeQuietly(in);
            if (c != null) {
                c.disconnect();
            }
            // f is set only after the download completes, so the zip is deleted after an unpack
            // attempt, and a partly written download is deleted when the download fails.
            if (f != null) {
                f.delete();
            } else if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Accepts null or already closed streams and prints instead of throwing, so the cleanup in
     * finally always reaches the disconnect and delete steps.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
