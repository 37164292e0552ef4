/*
 * Parses a booking from JSON, maps it with BookingMapper.toTickets, inserts it through the Room
 * DAO and reads back the last ticket on a worker thread. It then checks that id, route, fare and
 * the formatted booking time survive the round trip.
 */
package com.teltevo.prileria.db;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.prileria.secure.BookingMapper;
import com.teltevo.prileria.models.ticket_v4.OTPBooking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TicketDaoTest {

    @Test
    public void mappedBookingIsStoredAndReadBackAsTheLastTicket() throws Exception {
        // The JSON holds only the fields the mapping is checked on. Any field it does not set
        // keeps its default value.
        OTPBooking booking = new Gson().fromJson("{\"vendor_booking_id\":\"B7\",\"route\":\"534UP\","
                + "\"total_fare\":25.0,\"createdAt\":\"2024-05-01T09:30:00.000Z\",\"transaction_type\":1}", OTPBooking.class);
        TicketDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().ticketDao();
        AtomicReference<List<Tickets>> read = new AtomicReference<>();
        // Room refuses the main thread; the screens query from a background task.
        Thread worker = new Thread(() -> {
            dao.insert(BookingMapper.toTickets(booking));
            read.set(dao.getLast());
        });
        worker.start();
        // join blocks until the insert and read finish, so read holds the list before the
        // assertions run. An exception thrown on the worker leaves read empty, and get(0) then
        // fails.
        worker.join();

        Tickets ticket = read.get().get(0);
        assertEquals("B7", ticket.getBooking_id());
        assertEquals("534UP", ticket.getBus_route_long_name());
        assertEquals(25f, ticket.getTotal_fare(), 0f);
        // The expected text keeps 09:30 from the ISO timestamp and shows the date as day, short
        // month and two-digit year.
        assertEquals("01 May, 24 | 09:30 AM", ticket.getBooking_time());
    }
}
