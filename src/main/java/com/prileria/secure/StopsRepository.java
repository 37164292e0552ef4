/*
 * Keeps the stop list in static state and runs database work on it off the main thread. Each
 * operation resolves the DAO, then starts an AsyncTask that inserts, loads or deletes in
 * doInBackground and stores the outcome in a static flag. The task reports that flag to the
 * caller's listener in onPostExecute. Because everything is static, the list, flags, DAO and
 * listener are shared by every caller.
 */
package com.prileria.secure;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.StopsDao;

import java.util.ArrayList;
import java.util.List;

public class StopsRepository {


    /**
     * Starts empty, so reading before any load yields an empty list rather than null; a successful
     * load replaces it with the DAO's list.
     */
    public static List<AllStops> allStops = new ArrayList<>();
    public static StopsDao stopsDao;
    public static boolean stopsLoaded;
    public static boolean insertSucceeded;
    /**
     * Holds the listener of the most recently created task; the tasks themselves report to their
     * own captured listener, not to this field.
     */
    public static StopsListener listener;
    public static boolean deleteSucceeded;

    public static StopsDao getStopsDao() {
        return stopsDao;
    }

    public static boolean isStopsLoaded() {
        return stopsLoaded;
    }

    public static void setStopsLoaded(boolean stopsLoaded) {
        StopsRepository.stopsLoaded = stopsLoaded;
    }

    public static boolean isInsertSucceeded() {
        return insertSucceeded;
    }

    public static void setInsertSucceeded(boolean insertSucceeded) {
        StopsRepository.insertSucceeded = insertSucceeded;
    }

    public static StopsListener getListener() {
        return listener;
    }

    public static void setListener(StopsListener listener) {
        StopsRepository.listener = listener;
    }

    public static boolean isDeleteSucceeded() {
        return deleteSucceeded;
    }

    public static void setDeleteSucceeded(boolean deleteSucceeded) {
        StopsRepository.deleteSucceeded = deleteSucceeded;
    }

    public static void setAllStops(List<AllStops> allStops) {
        StopsRepository.allStops = allStops;
    }

    public static List getAllStops() {
        return allStops;
    }

    /**
     * Reassigned from the database client's singleton on each operation, so getStopsDao returns
     * null until initDatabase or one of the three operations has run.
     */
    public static void initDatabase(Context context){
        stopsDao = DatabaseClient.getInstance(context).getAppDatabase().allStopsDao();
    }

    /**
     * The task captures the list by reference and inserts it later on a background thread.
     */
    public static void insertStops(Context context, StopsListener listener, final ArrayList<AllStops> stops){
        initDatabase(context);
        class InsertStopsTask extends AsyncTask<Void, Void, Void> {
            private final StopsListener taskListener;

            /**
             * Each task keeps its own listener, so its result goes back to the caller that
             * started it.
             */
            public InsertStopsTask(StopsListener listener) {
                setListener(listener);
                this.taskListener = listener;
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Runs on a background thread; any exception is caught and turned into a false
                    // flag instead of propagating.
                    getStopsDao().insertMultiple(stops);
                    setInsertSucceeded(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    setInsertSucceeded(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after doInBackground; the flag is read back from the
                // shared static field, because the task's result type is Void.
                taskListener.onStopsInserted(isInsertSucceeded());
            }
        }
        new InsertStopsTask(listener).execute();
    }
    public static void loadAllStops(Context context, StopsListener listener){
        initDatabase(context);
        class LoadStopsTask extends AsyncTask<Void, Void, Void> {
            private final StopsListener taskListener;

            public LoadStopsTask(StopsListener listener) {
                setListener(listener);
                this.taskListener = listener;
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // On failure, allStops keeps its previous contents, and the listener receives
                    // false alongside that older list.
                    setAllStops(getStopsDao().getAllStops());
                    setStopsLoaded(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    setStopsLoaded(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                taskListener.onStopsLoaded(isStopsLoaded(),getAllStops());
            }
        }
        new LoadStopsTask(listener).execute();

    }

    public static void deleteAllStops(Context context, StopsListener listener){
        initDatabase(context);
        class DeleteStopsTask extends AsyncTask<Void, Void, Void> {
            private final StopsListener taskListener;

            public DeleteStopsTask(StopsListener listener) {
                setListener(listener);
                this.taskListener = listener;
            }

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Removes stored stops through the DAO only; allStops is not cleared, so
                    // getAllStops still returns the last loaded stops afterwards.
                    getStopsDao().delete();
                    setDeleteSucceeded(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    setDeleteSucceeded(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                taskListener.onStopsDeleted(isDeleteSucceeded());
            }
        }
        new DeleteStopsTask(listener).execute();

    }


}
