package com.prileria.secure;

import com.teltevo.prileria.db.Tickets;

import java.util.List;

/**
 * Results of the TicketNavigator ticket tasks.
 */
public interface TicketListener {
    void onTicketsLoaded(boolean success, List<Tickets> tickets);

    void onLoadingChanged(boolean success);
}
