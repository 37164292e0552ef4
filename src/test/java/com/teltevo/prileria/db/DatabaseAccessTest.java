/*
 * Builds a small stops database file, zips it as stops.db and hands the zip to ZipUnpacker with a
 * db folder under the app's files directory. It then reads the route through the SECONDARY
 * DatabaseAccess instance, so the query passes only if the unpacked file is where that instance
 * looks.
 */
package com.teltevo.prileria.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.prileria.secure.ZipUnpacker;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.ticket.DatabaseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

    @Test
    public void unpackedStopDatabaseAnswersTheRouteStopQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "stops.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(source, null);
        db.execSQL("CREATE TABLE stops (id INTEGER, lat REAL, lng REAL, name TEXT, code TEXT, route_name TEXT, route_id TEXT)");
        // Two stops on different routes, so the query must filter by route. Only the row for 534UP
        // and 77 should come back.
        db.execSQL("INSERT INTO stops VALUES (3, 28.6, 77.2, 'Kashmere Gate', 'KG', '534UP', '77')");
        db.execSQL("INSERT INTO stops VALUES (4, 28.7, 77.3, 'Other Route Stop', 'OR', '400', '12')");
        db.close();
        File zip = new File(app.getCacheDir(), "downloaded_data.zip");
        // try-with-resources closes the stream, which writes the zip's central directory before
        // the zip is read.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("stops.db"));
            out.write(Files.readAllBytes(source.toPath()));
            out.closeEntry();
        }

        // Constructing ZipUnpacker is the only step that turns the zip into a database file before
        // open.
        new ZipUnpacker(zip, new File(app.getFilesDir(), "db"), app);
        DatabaseAccess access = DatabaseAccess.getInstance(app, DatabaseType.SECONDARY);
        access.open();
        // The result is keyed by stop id, so the matching row is found under 3.
        HashMap<Integer, AllStops> stops = access.getRoutesDetails("534UP", "77");
        access.close();

        assertEquals(1, stops.size());
        assertEquals("Kashmere Gate", stops.get(3).getName());
        assertEquals("KG", stops.get(3).getCode());
    }
}
