/*
 * Copies each booking field into a new Tickets row, formatting timestamps with DateFormatUtil and
 * taking some values from the booking's nested ticket, bus and transaction list.
 */
package com.prileria.secure;

import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.models.ticket_v4.OTPBooking;

/**
 * A booking from the booking lookup as the ticket row the app saves and shows, field for field
 * as PWAConfirmationActivity builds it. A null booking gives null.
 */
public class BookingMapper {

    public static Tickets toTickets(OTPBooking booking) {
        if (booking == null) {
            return null;
        }
        Tickets ticket = new Tickets();
        ticket.setBooking_id(booking.getVendor_booking_id());
        ticket.setTicket_start_stop_idx(booking.getTicket_start_stop_index());
        ticket.setTicket_start_stop_name(booking.getTicket_start_stop_name());
        ticket.setTicket_end_stop_idx(booking.getTicket_end_stop_index());
        ticket.setTicket_end_stop_name(booking.getTicket_end_stop_name());
        ticket.setTicket_count(booking.getTicket_count());
        ticket.setCategory(booking.getCategory());
        ticket.setAmount_payable_by_user(booking.getAmount_payable_by_user());
        ticket.setFare_per_ticket(booking.getFare_per_ticket());
        ticket.setTotal_fare(booking.getTotal_fare());
        ticket.setBus_number(booking.getBusRegistrationNumber());
        // Ticket id and validity both come from the nested ticket; without one, both stay null.
        ticket.setTicket_id(booking.getTicket() != null ? booking.getTicket().getTicket_id() : null);
        ticket.setBus_agency(booking.getAgency());
        ticket.setBus_route_long_name(booking.getRoute());
        // Unparsable createdAt text is stored as given, since DateFormatUtil returns its input
        // when parsing fails.
        ticket.setBooking_time(DateFormatUtil.formatDate(booking.getCreatedAt()));
        ticket.setTransaction_type(booking.getTransaction_type());
        // The validity stop is the trip's end stop index.
        ticket.setValidity_stop_idx(booking.getTicket_end_stop_index());
        // True only with a bus whose AC text is "ac" in any case: "AC" gives true, "non-ac" gives
        // false, and no bus gives false.
        ticket.setIs_ac(booking.getBus() != null && booking.getBus().getIsAc().equalsIgnoreCase("ac"));
        ticket.setValidity(booking.getTicket() != null ? DateFormatUtil.formatDate(booking.getTicket().getValidTill()) : null);
        // The status is the last transaction's, so of three transactions it takes the third's; a
        // missing or empty list leaves the status unset.
        if (booking.getTransaction() != null && booking.getTransaction().size() > 0) {
            ticket.setTransaction_status(booking.getTransaction().get(booking.getTransaction().size() - 1).getTxnStatus());
        }
        return ticket;
    }
}
