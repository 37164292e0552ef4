/*
 * Writes a ticket to the Room database on one shared background thread, then reads back every
 * stored ticket, and posts the outcome to the main thread. There the listener gets onTicketsLoaded
 * and then onLoadingChanged, both with the same success flag. navigateToTicket and open only
 * forward to saveTicket. showNoNetwork instead starts the offline activity and reports a false
 * refresh at once, on the caller's thread.
 */
package com.prileria.secure;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.teltevo.prileria.activities.NoInternetActivity;
import com.teltevo.prileria.db.DatabaseClient;
import com.teltevo.prileria.db.Tickets;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores a booked ticket in the local database off the main thread, then reports to the caller
 * (onTicketsLoaded with the stored tickets, onLoadingChanged) on the main thread.
 */
public class TicketNavigator {

    /**
     * One worker thread is shared by all calls, so saves run one after another in submission order
     * and never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void saveTicket(Context context, TicketListener listener, Tickets ticket) {
        // Only the application context is captured by the task, so a pending save does not keep
        // the caller's screen alive.
        Context appContext = context.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            boolean success;
            List<Tickets> tickets = null;
            try {
                DatabaseClient.getInstance(appContext).getAppDatabase().ticketDao().insert(ticket);
                tickets = DatabaseClient.getInstance(appContext).getAppDatabase().ticketDao().getAll();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            // These copies are needed because the posted lambda can only capture effectively final
            // values. If insert succeeds but getAll throws, success is false and the list stays
            // null.
            boolean result = success;
            List<Tickets> stored = tickets;
            handler.post(() -> {
                listener.onTicketsLoaded(result, stored);
                listener.onLoadingChanged(result);
            });
        });
    }

    public static void navigateToTicket(Context context, TicketListener listener, Tickets ticket) {
        saveTicket(context, listener, ticket);
    }

    public static void open(Context context, TicketListener listener, Tickets ticket) {
        saveTicket(context, listener, ticket);
    }

    /** Without a connection: opens the offline screen; nothing is refreshed. */
    public static void showNoNetwork(Context context, RefreshListener listener) {
        context.startActivity(new Intent(context, NoInternetActivity.class));
        listener.onRefreshChanged(false);
    }
}
