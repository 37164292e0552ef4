/*
 * Room database declaring nine entity tables at schema version 1, with no exported schema, and the
 * DAOs that query them. Room generates the abstract DAO getters. ticketDao is written by hand: it
 * creates one TicketDao_Impl lazily under synchronized, so concurrent callers share the same
 * object.
 */
package com.teltevo.prileria.db;

import com.teltevo.prileria.data.AllRoutes;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.data.PastSearchTripPlanner;
import com.teltevo.prileria.data.Stops;
import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Tickets.class, UserBookings.class, RouteSearches.class, EVSearches.class, EvAllSearch.class,
        AllStops.class, AllRoutes.class, Stops.class, PastSearchTripPlanner.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // The DAO is cached after the first call and is read or written only inside the synchronized
    // getter.
    private TicketDao ticketDao;

    // Not abstract, so Room does not generate a second TicketDao_Impl: the given one serves it.
    public synchronized TicketDao ticketDao() {
        if (ticketDao == null) {
            ticketDao = new TicketDao_Impl(this);
        }
        return ticketDao;
    }

    public abstract BookingDao bookingDao();

    public abstract RouteSearchDao routeSearchDao();

    public abstract EVSearchDao evSearchDao();

    public abstract EvAllSearchDao evAllSearchDao();

    public abstract StopsDao allStopsDao();

    public abstract RoutesDao routesDao();

    public abstract TripStopsDao tripStopsDao();

    public abstract PastTripPlannerSearchDao pastTripPlannerSearchDao();
}
