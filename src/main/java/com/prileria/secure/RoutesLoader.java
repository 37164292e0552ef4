/*
 * Runs three operations on the Room routes table (insert a list, load all rows, delete all rows),
 * each in its own AsyncTask, whose result is reported on the main thread from onPostExecute. Every
 * public method first fetches routesDao again from DatabaseClient, so no separate init call is
 * needed. Results also stay readable afterwards in the static fields insertSucceeded, routesLoaded
 * with allRoutes, and deleteSucceeded.
 */
package com.prileria.secure;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.RoutesDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Route counterpart of StopsRepository: static state, but each task keeps its own listener and
 * result and copies the result into the static fields in onPostExecute.
 */
public class RoutesLoader {

    /**
     * Starts as an empty list and is replaced only after a successful load, so a failed load
     * leaves the previous rows here.
     */
    public static List<AllRoutes> allRoutes = new ArrayList<>();
    /**
     * Fetched again by every public method before its task starts.
     */
    public static RoutesDao routesDao;
    public static boolean routesLoaded;
    public static boolean insertSucceeded;
    public static boolean deleteSucceeded;
    public static RoutesListener listener;

    public static void initDatabase(Context context) {
        routesDao = DatabaseClient.getInstance(context).getAppDatabase().routesDao();
    }

    public static void insertRoutes(Context context, RoutesListener routesListener, final ArrayList<AllRoutes> routes) {
        initDatabase(context);
        listener = routesListener;
        // The task calls this local copy, so a later call that replaces the static listener does
        // not redirect this task's result.
        final RoutesListener taskListener = routesListener;
        class InsertRoutesTask extends AsyncTask<Void, Void, Void> {
            private boolean succeeded;
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Any exception from the DAO is caught and reported as false, so the
                    // background thread does not crash.
                    routesDao.insertMultiple(routes);
                    succeeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    succeeded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, so the static flag and the listener call
                // both happen there.
                insertSucceeded = succeeded;
                taskListener.saveRouteVersion(succeeded);
            }
        }
        // AsyncTask.execute runs tasks one at a time on a single background thread, so operations
        // run in the order they were started.
        new InsertRoutesTask().execute();
    }

    public static void loadAllRoutes(Context context, RoutesListener routesListener) {
        initDatabase(context);
        listener = routesListener;
        final RoutesListener taskListener = routesListener;
        class LoadRoutesTask extends AsyncTask<Void, Void, Void> {
            private boolean loaded;
            private List<AllRoutes> result;
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    result = routesDao.getAllRoutes();
                    loaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    loaded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                routesLoaded = loaded;
                // On failure the listener receives the previous or empty list together with false.
                if (loaded) {
                    allRoutes = result;
                }
                taskListener.onRoutesList(loaded, allRoutes);
            }
        }
        new LoadRoutesTask().execute();
    }

    public static void deleteAllRoutes(Context context, RoutesListener routesListener) {
        initDatabase(context);
        listener = routesListener;
        final RoutesListener taskListener = routesListener;
        class DeleteRoutesTask extends AsyncTask<Void, Void, Void> {
            private boolean succeeded;
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Removes every route row, and the outcome goes to onRoutesRequested.
                    routesDao.delete();
                    succeeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    succeeded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                deleteSucceeded = succeeded;
                taskListener.onRoutesRequested(succeeded);
            }
        }
        new DeleteRoutesTask().execute();
    }
}
