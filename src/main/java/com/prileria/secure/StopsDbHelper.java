/*
 * Runs operations on the Room trip-planner stop table (insert a list, delete all rows, load all
 * rows or the rows of one type), each in its own AsyncTask that reports on the main thread. Each
 * public method fetches stopsDao again before starting its task. The outcome also stays in the
 * static fields saveSucceeded, stopsLoaded and stops, and each task reports through the callback
 * passed to its own call.
 */
package com.prileria.secure;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.prileria.data.Stops;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.TripStopsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip-planner stop table, in the pattern of StopsRepository: static state; each task reports to
 * the callback it was started with.
 */
public class StopsDbHelper {

    /**
     * Starts as an empty list and is replaced only after a successful load.
     */
    public static List<Stops> stops = new ArrayList<>();
    public static TripStopsDao stopsDao;
    public static boolean stopsLoaded;
    public static boolean saveSucceeded;
    /**
     * Holds the callback of the latest call; the tasks report through the parameter they were
     * started with.
     */
    public static StopsDbCallback callback;

    public static void initDatabase(Context context) {
        stopsDao = DatabaseClient.getInstance(context).getAppDatabase().tripStopsDao();
    }

    /**
     * type is not passed to the DAO; it only comes back through onStopsSaved.
     */
    public static void insertStops(Context context, final StopsDbCallback stopsDbCallback, final ArrayList<Stops> list, final String type) {
        initDatabase(context);
        callback = stopsDbCallback;
        class InsertStopsTask extends AsyncTask<Void, Void, Void> {
            private boolean succeeded;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    stopsDao.insertMultiple(list);
                    succeeded = true;
                    // Sets both the task's own flag, used in onPostExecute, and the shared
                    // saveSucceeded.
                    saveSucceeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    succeeded = false;
                    saveSucceeded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // inserted true tells the callback this result comes from an insert, not a delete.
                stopsDbCallback.onStopsSaved(succeeded, true, type);
            }
        }
        // AsyncTask.execute queues tasks on one background thread, so calls run in the order they
        // were made.
        new InsertStopsTask().execute();
    }

    public static void deleteStops(Context context, StopsDbCallback stopsDbCallback) {
        initDatabase(context);
        callback = stopsDbCallback;
        class DeleteStopsTask extends AsyncTask<Void, Void, Void> {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Removes every stop row whatever its type.
                    stopsDao.delete();
                    saveSucceeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    saveSucceeded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The delete reports inserted false and a null type, so the callback can tell it
                // apart from an insert.
                stopsDbCallback.onStopsSaved(saveSucceeded, false, null);
            }
        }
        new DeleteStopsTask().execute();
    }

    public static void loadAllStops(Context context, StopsDbCallback stopsDbCallback) {
        // Passing a null type loads every row.
        loadStopsByType(context, stopsDbCallback, null);
    }

    // A null type loads every stop.
    public static void loadStopsByType(Context context, StopsDbCallback stopsDbCallback, final String type) {
        initDatabase(context);
        callback = stopsDbCallback;
        class LoadStopsTask extends AsyncTask<Void, Void, Void> {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // On failure stops keeps its previous or empty list, and the callback gets it
                    // with false.
                    stops = type == null ? stopsDao.getAll() : stopsDao.getByType(type);
                    stopsLoaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    stopsLoaded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                stopsDbCallback.onStopsLoaded(stopsLoaded, stops);
            }
        }
        // Queued behind any earlier helper task, so a load started after an insert sees the
        // inserted rows.
        new LoadStopsTask().execute();
    }
}
