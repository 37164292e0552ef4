package com.prileria.secure;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.RoutesDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Route counterpart of StopsRepository: static state, one listener, results read back in
 * onPostExecute.
 */
public class RoutesLoader {

    public static List<AllRoutes> allRoutes = new ArrayList<>();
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
        class InsertRoutesTask extends AsyncTask<Void, Void, Void> {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    routesDao.insertMultiple(routes);
                    insertSucceeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    insertSucceeded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.saveRouteVersion(insertSucceeded);
            }
        }
        new InsertRoutesTask().execute();
    }

    public static void loadAllRoutes(Context context, RoutesListener routesListener) {
        initDatabase(context);
        listener = routesListener;
        class LoadRoutesTask extends AsyncTask<Void, Void, Void> {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    allRoutes = routesDao.getAllRoutes();
                    routesLoaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    routesLoaded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.onRoutesList(routesLoaded, allRoutes);
            }
        }
        new LoadRoutesTask().execute();
    }

    public static void deleteAllRoutes(Context context, RoutesListener routesListener) {
        initDatabase(context);
        listener = routesListener;
        class DeleteRoutesTask extends AsyncTask<Void, Void, Void> {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    routesDao.delete();
                    deleteSucceeded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteSucceeded = false;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                listener.onRoutesRequested(deleteSucceeded);
            }
        }
        new DeleteRoutesTask().execute();
    }
}
