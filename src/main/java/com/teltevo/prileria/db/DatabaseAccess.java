/*
 * Keeps one DatabaseAccess per DatabaseType, built with the application context, and reads routes
 * and stops from an SQLite file through raw queries. Every query uses the database field that open
 * sets, so open must run first. PRIMARY reuses a single helper, while SECONDARY builds a new
 * DatabaseOpenHelper from the stored path on every open. Route queries return maps keyed by route
 * values, and both stop queries pass their cursor to readStops, which builds AllStops keyed by id.
 */
package com.teltevo.prileria.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.ticket.DatabaseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Read access to the offline stop and route databases: PRIMARY through PrimaryDatabaseOpenHelper,
 * SECONDARY the file that ZipUnpacker unpacked (its path is kept under SECONDARY_PATH_KEY).
 */
public class DatabaseAccess {
    public static final String SECONDARY_PATH_KEY = "secondary_database_path";

    /**
     * Keyed by type, so there is at most one instance per type. Access to the map is guarded only
     * inside getInstance.
     */
    private static final HashMap<DatabaseType, DatabaseAccess> instances = new HashMap<>();
    private final Context context;
    private final DatabaseType type;
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context, DatabaseType type) {
        this.context = context;
        this.type = type;
    }

    public static synchronized DatabaseAccess getInstance(Context context, DatabaseType type) {
        DatabaseAccess instance = instances.get(type);
        if (instance == null) {
            // The first caller's application context is kept, and later calls for the same type
            // get this instance while their own context is ignored.
            instance = new DatabaseAccess(context.getApplicationContext(), type);
            instances.put(type, instance);
        }
        return instance;
    }

    // The SECONDARY path is read on every open, so a file unpacked after the first open is used.
    public void open() {
        if (type == DatabaseType.PRIMARY) {
            if (openHelper == null) {
                openHelper = new PrimaryDatabaseOpenHelper(context);
            }
        } else {
            // No default is given, so before ZipUnpacker has stored a path the helper receives
            // null.
            String path = PreferenceManager.getDefaultSharedPreferences(context).getString(SECONDARY_PATH_KEY, null);
            openHelper = new DatabaseOpenHelper(context, path, 1);
        }
        // For a database that is already open, getWritableDatabase returns the same object, so
        // calling open again on PRIMARY reuses its connection.
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    // The first column of every row for this route and agency.
    public List<String> getDetails(String route, String agency) {
        List<String> details = new ArrayList<>();
        // Values are bound as arguments, so quotes in route or agency need no escaping. A null in
        // the argument array makes the query throw.
        try (Cursor cursor = database.rawQuery("SELECT details FROM routes WHERE route = ? AND agency = ?", new String[]{route, agency})) {
            while (cursor.moveToNext()) {
                details.add(cursor.getString(0));
            }
        }
        return details;
    }

    // route -> (start, end)
    public HashMap<String, Pair<String, String>> getAllRoutes() {
        HashMap<String, Pair<String, String>> routes = new HashMap<>();
        try (Cursor cursor = database.rawQuery("SELECT route, start, end FROM routes", null)) {
            while (cursor.moveToNext()) {
                // A later row with the same route replaces the earlier one, so only the last start
                // and end read for each route remain.
                routes.put(cursor.getString(0), new Pair<>(cursor.getString(1), cursor.getString(2)));
            }
        }
        return routes;
    }

    // (route_name, route_id) -> every column of the route row; a null source returns all routes.
    public HashMap<Pair<String, String>, HashMap<String, String>> getRoutes(String source) {
        HashMap<Pair<String, String>, HashMap<String, String>> routes = new HashMap<>();
        Cursor cursor = source == null
                ? database.rawQuery("SELECT * FROM routes", null)
                : database.rawQuery("SELECT * FROM routes WHERE source = ?", new String[]{source});
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as a string whatever its stored type; for example, an
                    // integer 5 becomes "5".
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                // A row missing route_name or route_id gets null in its key pair. Rows with equal
                // pairs overwrite each other, leaving the last one read.
                routes.put(new Pair<>(row.get("route_name"), row.get("route_id")), row);
            }
        } finally {
            cursor.close();
        }
        return routes;
    }

    public HashMap<Integer, AllStops> getRoutesDetails(String routeId) {
        return readStops(database.rawQuery("SELECT * FROM stops WHERE route_id = ?", new String[]{routeId}));
    }

    public HashMap<Integer, AllStops> getRoutesDetails(String routeName, String routeId) {
        return readStops(database.rawQuery("SELECT * FROM stops WHERE route_name = ? AND route_id = ?", new String[]{routeName, routeId}));
    }

    // stop id -> stop
    private HashMap<Integer, AllStops> readStops(Cursor cursor) {
        HashMap<Integer, AllStops> stops = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow makes a stops table lacking id, lat, lng, name or code
                // fail with IllegalArgumentException instead of reading the wrong column.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                AllStops stop = new AllStops(id,
                        cursor.getDouble(cursor.getColumnIndexOrThrow("lat")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("lng")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")), null);
                stop.setCode(cursor.getString(cursor.getColumnIndexOrThrow("code")));
                // Stops sharing an id collapse to the last one read, and HashMap keeps no row
                // order.
                stops.put(id, stop);
            }
        } finally {
            cursor.close();
        }
        return stops;
    }
}
