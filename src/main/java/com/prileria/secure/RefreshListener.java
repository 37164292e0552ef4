/*
 * Receives results of user-ticket refresh work: tickets after a load, tickets after an update,
 * each with a success flag, and a refresh status reported as a flag only.
 */
package com.prileria.secure;

import com.teltevo.prileria.db.UserTickets;

import java.util.List;

/**
 * Results of the user-ticket refresh tasks (TicketNavigator.showNoNetwork).
 */
public interface RefreshListener {
    void onUserTicketsLoaded(boolean success, List<UserTickets> tickets);

    void onUserTicketsUpdated(boolean success, List<UserTickets> tickets);

    void onRefreshChanged(boolean success);
}
