/*
 * Runs past-trip-search database work off the main thread and reports results through a
 * PastSearchCallback. Each public operation first refreshes the static DAO with initDao, then
 * starts a local AsyncTask. The task's doInBackground calls the DAO and stores outcomes in static
 * fields, and its onPostExecute runs on the main thread and calls the caller's callback. All state
 * is static and shared by every task: the DAO, the loaded list, hasResults and the clear and save
 * flags, so overlapping tasks write the same fields.
 */
package com.prileria.secure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.prileria.data.PastSearchTripPlanner;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.PastTripPlannerSearchDao;
import com.teltevo.prileria.data.AllStops;

import java.util.ArrayList;
import java.util.List;

public class PastTripPlannerCache {

    /**
     * Reassigned by each initDao call and read by tasks in doInBackground, so initDao must run
     * before a task starts.
     */
    public static PastTripPlannerSearchDao pastTripPlannerSearchDao;
    /**
     * Holds the last list a search stored; a search that throws leaves the previous list in place.
     */
    public static List<PastSearchTripPlanner> pastSearchTrips;
    /**
     * Both searches set this, but by different rules: searchPastSearches needs at least one row,
     * while searchPastSearchesByIds only needs the query not to throw.
     */
    public static boolean hasResults;
    /**
     * Written by both insert and update tasks; their callbacks use each task's own flag instead.
     */
    public static boolean saveSucceeded;
    /**
     * Written by the clear task and read back in its onPostExecute rather than kept per task.
     */
    public static boolean clearSucceeded;
    /**
     * Each task's constructor overwrites this field. onPostExecute calls the callback its task was
     * started with and clears this field if it still holds that callback.
     */
    public static PastSearchCallback callback;

    public static boolean isClearSucceeded() {
        return clearSucceeded;
    }

    public static boolean isSaveSucceeded() {
        return saveSucceeded;
    }

    public static PastTripPlannerSearchDao getPastTripPlannerSearchDao() {
        return pastTripPlannerSearchDao;
    }

    public static List getPastSearchTrips() {
        return pastSearchTrips;
    }

    public static boolean getHasResults() {
        return hasResults;
    }

    public static PastSearchCallback getCallback() {
        return callback;
    }

    public static void setClearSucceeded(boolean clearSucceeded) {
        PastTripPlannerCache.clearSucceeded = clearSucceeded;
    }

    public static void setSaveSucceeded(boolean saveSucceeded) {
        PastTripPlannerCache.saveSucceeded = saveSucceeded;
    }

    public static void setPastSearchTrips(List pastSearchTrips) {
        PastTripPlannerCache.pastSearchTrips = pastSearchTrips;
    }

    public static void setHasResults(boolean hasResults) {
        PastTripPlannerCache.hasResults = hasResults;
    }

    public static void setCallback(PastSearchCallback callback) {
        PastTripPlannerCache.callback = callback;
    }

    public static void clearPastSearches(Context context, PastSearchCallback callback) {
        PastTripPlannerCache.initDao(context);
        @SuppressLint("StaticFieldLeak") class ClearPastSearchesTask extends AsyncTask<Void, Void, Void> {

            public ClearPastSearchesTask(PastSearchCallback callback) {
                PastTripPlannerCache.setCallback(callback);
            }

            @Override
            public Void doInBackground(Void... voids) {

                try {
                    // Any exception is printed and turned into a false outcome instead of reaching
                    // the AsyncTask machinery.
                    getPastTripPlannerSearchDao().delete();
                    setClearSucceeded(true);
                } catch (Exception ex){
                    ex.printStackTrace();
                    setClearSucceeded(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Here callback is the method parameter captured by the local class, not the
                // static field, which is cleared only if no later task has replaced it. The
                // parameter is called without a null check, so callers must pass a non-null
                // callback.
                if (getCallback() == callback) setCallback(null);
                // Reports the shared clear flag as it stands when this runs on the main thread.
                callback.onComplete(PastTripPlannerCache.isClearSucceeded());
            }
        }

        ClearPastSearchesTask clearPastSearchesTask = new
                ClearPastSearchesTask(callback);

        // execute queues the task, so this method returns before the delete has run.
        clearPastSearchesTask.execute();
    }

    /**
     * Loads past searches of the given stop type. hasResults is true only when at least one row comes back.
     */
    public static void searchPastSearches(Context context, PastSearchCallback callback, String stopType) {
        PastTripPlannerCache.initDao(context);
        @SuppressLint("StaticFieldLeak") class SearchPastSearchesTask extends AsyncTask<Void, Void, Void> {

            public SearchPastSearchesTask(PastSearchCallback callback) {
                PastTripPlannerCache.setCallback(callback);
            }

            @Override
            public Void doInBackground(Void... voids) {

                try {
                    setPastSearchTrips(getPastTripPlannerSearchDao().getAll(stopType));
                    // A query that returns an empty list gives hasResults false; if getAll throws,
                    // the static list keeps its earlier value.
                    setHasResults(getPastSearchTrips().size() > 0);
                } catch (Exception ex){
                    ex.printStackTrace();
                    setHasResults(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getCallback() == callback) setCallback(null);
                // Passes the list held in the static field at the time this runs.
                callback.onPastSearchesLoaded(PastTripPlannerCache.getHasResults(), PastTripPlannerCache.getPastSearchTrips());
            }
        }

        SearchPastSearchesTask searchPastSearchesTask = new
                SearchPastSearchesTask(callback);

        searchPastSearchesTask.execute();
    }

    public static void searchPastSearchesByIds(Context context, PastSearchCallback callback, ArrayList<String> ids) {
        PastTripPlannerCache.initDao(context);
        @SuppressLint("StaticFieldLeak") class SearchPastSearchesByIdsTask extends AsyncTask<Void, Void, Void> {

            public SearchPastSearchesByIdsTask(PastSearchCallback callback) {
                PastTripPlannerCache.setCallback(callback);
            }

            @Override
            public Void doInBackground(Void... voids) {

                try {
                    setPastSearchTrips(getPastTripPlannerSearchDao().getAll(ids));
                    // Unlike searchPastSearches, an empty result still counts as having results;
                    // only an exception sets false.
                    setHasResults(true);
                } catch (Exception ex){
                    ex.printStackTrace();
                    setHasResults(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getCallback() == callback) setCallback(null);
                callback.onPastSearchesLoaded(PastTripPlannerCache.getHasResults(), PastTripPlannerCache.getPastSearchTrips());
            }
        }

        SearchPastSearchesByIdsTask searchPastSearchesByIdsTask = new
                SearchPastSearchesByIdsTask(callback);

        searchPastSearchesByIdsTask.execute();
    }

    /**
     * Replaces the static DAO on each call with one obtained from the given context's database
     * client.
     */
    public static void initDao(Context context) {
        pastTripPlannerSearchDao = DatabaseClient
                .getInstance(context)
                .getAppDatabase()
                .pastTripPlannerSearchDao();
    }

    public static void insertPastSearch(Context context, PastSearchCallback callback, AllStops stop, int id) {
        PastTripPlannerCache.initDao(context);
        @SuppressLint("StaticFieldLeak") class SavePastSearchTask extends AsyncTask<Void, Void, Void> {

            /**
             * Starts false and is set true only after the insert returns, so an insert that throws
             * reports false.
             */
            private boolean succeeded;

            public SavePastSearchTask(PastSearchCallback callback) {
                PastTripPlannerCache.setCallback(callback);
            }

            @Override
            public Void doInBackground(Void... voids) {

                // Builds the row from the stop's id, name, stop type, next stop and coordinates
                // plus the caller's id, then inserts it; if either step throws, control goes to
                // the catch.
                try {
                    //creating a past search object
                    PastSearchTripPlanner past_search = new PastSearchTripPlanner(
                            stop.getId(),
                            stop.getName(),
                            stop.getStop_type(),
                            stop.getNext_stop(),
                            id,
                            stop.getLat(),
                            stop.getLng()
                    );

                    //adding to database
                    getPastTripPlannerSearchDao().insert(past_search);
                // saveSucceeded is shared with updatePastSearch, so this task also keeps its own
                // outcome for onPostExecute.
                setSaveSucceeded(true);
                succeeded = true;
                } catch (Exception ex){
                    ex.printStackTrace();
                    setSaveSucceeded(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getCallback() == callback) setCallback(null);
                // Uses this task's own flag, so an update task finishing in between cannot change
                // what this callback hears.
                callback.onComplete(succeeded);
            }
        }

        SavePastSearchTask savePastSearchTask = new
                SavePastSearchTask(callback);

        savePastSearchTask.execute();
    }

    /**
     * Updates the row for stopId with lastSearched and type. The outcome is written to
     * saveSucceeded, and the callback gets this task's own outcome.
     */
    public static void updateSearchCount(Context context, PastSearchCallback callback, String type, String lastSearched, int stopId) {
        PastTripPlannerCache.initDao(context);
        @SuppressLint("StaticFieldLeak") class UpdatePastSearchTask extends AsyncTask<Void, Void, Void> {

            /**
             * Starts false, so any exception from the update reports false to the callback.
             */
            private boolean succeeded;

            public UpdatePastSearchTask(PastSearchCallback callback) {
                PastTripPlannerCache.setCallback(callback);
            }

            @Override
            public Void doInBackground(Void... voids) {

                try {
                    // The DAO takes stopId, lastSearched and type in that order, unlike this
                    // method's parameter order.
                    getPastTripPlannerSearchDao().update(
                            stopId,
                            lastSearched,
                            type
                    );

                    setSaveSucceeded(true);
                    succeeded = true;
                } catch (Exception ex){
                    ex.printStackTrace();
                    setSaveSucceeded(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getCallback() == callback) setCallback(null);
                callback.onComplete(succeeded);
            }
        }

        UpdatePastSearchTask updatePastSearchTask = new
                UpdatePastSearchTask(callback);

        updatePastSearchTask.execute();
    }
}
