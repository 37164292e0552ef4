/*
 * Shows past Ticket objects as RecyclerView rows and turns a row click into either a status dialog
 * or a launch of GenerateTicketActivity. onBindViewHolder works out each row's colour strip,
 * route, fares, booking time and badge from the ticket's type, agency, variant, vehicle number,
 * status and validity date, writing them into the views cached by TicketViewHolder. Separately,
 * fetchBooking observes a booking lookup and passes each result to handleBookingResponse, which
 * stores the mapped booking in selectedTicket. onLoadingChanged, part of the TicketListener
 * contract, reads that field to open the ticket screen or show a toast.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.GenerateTicketActivity;
import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.models.ondc.Ticket;
import com.teltevo.prileria.models.ticket_v4.ViewBooking;
import com.teltevo.prileria.viewmodels.TicketModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketPastAdapter extends RecyclerView.Adapter<TicketPastAdapter.TicketViewHolder> implements TicketListener {

    public Context context;
    public List<Ticket> tickets;

    /**
     * These formatters are shared and reused on every bind. sourceDateFormat parses both
     * created_at and valid_till, and displayDateFormat renders the booking time. Locale.ENGLISH
     * keeps month and day names the same whatever the device language.
     */
    public SimpleDateFormat sourceDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-77046430668615L), Locale.ENGLISH);
    public SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decrypt(-77140919949127L), Locale.ENGLISH);
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-77248294131527L), Locale.ENGLISH); // Target format
    public boolean isActive;
    /**
     * Sent with every booking lookup that fetchBooking makes.
     */
    public String authToken;

    /**
     * Set by handleBookingResponse and read by onLoadingChanged. It stays null until a booking
     * has been fetched.
     */
    public Tickets selectedTicket = null;

    public TicketPastAdapter(List<Ticket> tickets, Context context, boolean isActive, String authToken) {
        // The list is kept by reference, not copied, so getItemCount and binding always read the
        // caller's current list.
        this.tickets = tickets;
        this.context = context;
        this.isActive = isActive;
        this.authToken = authToken;
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout params of past_ticket_item apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_ticket_item, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        Ticket ticket = tickets.get(position);
        // A ticket whose type name matches this value gets the pink strip and hides the fare and
        // both stops. Every other ticket takes the else branch, which must set those views back to
        // VISIBLE because a recycled holder may still be GONE from an earlier pink row.
        if (ticket.getTicketType().getName().equalsIgnoreCase(StringDecryptor.decrypt(-77338488444743L))) {
            TicketViewHolder.getColorView(holder).setBackgroundColor(context.getResources().getColor(R.color.pink_ticket_bg));
            TicketViewHolder.getTotalFareView(holder).setVisibility(View.GONE);
            TicketViewHolder.getStartingStopView(holder).setVisibility(View.GONE);
            TicketViewHolder.getEndingStopView(holder).setVisibility(View.GONE);
        } else {
            TicketViewHolder.getStartingStopView(holder).setVisibility(View.VISIBLE);
            TicketViewHolder.getEndingStopView(holder).setVisibility(View.VISIBLE);
            TicketViewHolder.getTotalFareView(holder).setVisibility(View.VISIBLE);
            TicketViewHolder.getTotalFareView(holder).setText(context.getResources().getString(R.string.rupees) + ticket.getFare().getAmount());
            TicketViewHolder.getStartingStopView(holder).setText(ticket.getStart_location_name());
            TicketViewHolder.getEndingStopView(holder).setText(ticket.getEnd_location_name());
            // The strip colour depends on the agency and then the variant. The matching agency
            // picks blue or orange by variant, and any other agency picks red or green, giving
            // four outcomes before the vehicle check below.
            if (ticket.getService_details().getAgency().equalsIgnoreCase(StringDecryptor.decrypt(-77359963281223L))) {
                if (ticket.getService_details().getVariant().equalsIgnoreCase(StringDecryptor.decrypt(-77385733084999L))) {
                    TicketViewHolder.getColorView(holder).setBackgroundColor(context.getResources().getColor(R.color.blue_ticket_bg));
                } else {
                    TicketViewHolder.getColorView(holder).setBackgroundColor(context.getResources().getColor(R.color.orange_ticket_bg));
                }
            } else {
                if (ticket.getService_details().getVariant().equalsIgnoreCase(StringDecryptor.decrypt(-77398617986887L))) {
                    TicketViewHolder.getColorView(holder).setBackgroundColor(context.getResources().getColor(R.color.red_ticket_bg));
                } else {
                    TicketViewHolder.getColorView(holder).setBackgroundColor(context.getResources().getColor(R.color.green_ticket_bg));
                }
            }

            // A vehicle number containing either substring overrides the agency colour with light
            // blue, because this check runs after that choice.
            if (ticket.getVehicle_number().contains(StringDecryptor.decrypt(-77411502888775L)) || ticket.getVehicle_number().contains(StringDecryptor.decrypt(-77441567659847L))) {
                TicketViewHolder.getColorView(holder).setBackgroundColor(context.getResources().getColor(R.color.light_blue_bus));
            }
        }

        // The status sets the first badge state. The first matching value hides the badge unless
        // the PNR is null or empty, in which case it shows the invalid icon. The second value
        // shows the pending icon, and any other status shows invalid. The validity check further
        // down can still change this.
        String status = ticket.getStatus();
        if (status.equalsIgnoreCase(StringDecryptor.decrypt(-77471632430919L))) {
            hideExpireBadge(holder);
            if (ticket.getTransit_pnr() == null || ticket.getTransit_pnr().isEmpty()) {
                showInvalidBadge(holder);
            }
        } else if (status.equalsIgnoreCase(StringDecryptor.decrypt(-77514582103879L))) {
            showPendingBadge(holder);
        } else {
            showInvalidBadge(holder);
        }

        // The parentheses make getBasic() + getToll() evaluate on its own before the result is
        // joined to the rupee symbol.
        TicketViewHolder.getFarePerTicketView(holder).setText(context.getResources().getString(R.string.rupees) + (ticket.getFare().getBasic() + ticket.getFare().getToll()));

        String route = ticket.getService_details().getRoute();

        // Because of the else-if chain, only the first of the three substrings found is replaced.
        // Any exception, including the one a null route throws from contains, replaces the whole
        // route with a fixed fallback text.
        try {
            if (route.contains(StringDecryptor.decrypt(-77548941842247L))) {
                route = route.replace(StringDecryptor.decrypt(-77561826744135L), StringDecryptor.decrypt(-77574711646023L));
            } else if (route.contains(StringDecryptor.decrypt(-77579006613319L))) {
                route = route.replace(StringDecryptor.decrypt(-77600481449799L), StringDecryptor.decrypt(-77621956286279L));
            } else if (route.contains(StringDecryptor.decrypt(-77626251253575L))) {
                route = route.replace(StringDecryptor.decrypt(-77639136155463L), StringDecryptor.decrypt(-77652021057351L));
            }
        } catch (Exception e) {
            route = StringDecryptor.decrypt(-77656316024647L);
        }
        TicketViewHolder.getRouteView(holder).setText(route);

        // A null created_at clears the booking time text. If parsing fails, the raw
        // string is shown instead.
        Date date = null;
        // This reset matters for recycled holders, which would otherwise keep the previous
        // ticket's time.
        TicketViewHolder.getBookingTimeView(holder).setText("");
        try {
            if (ticket.getCreated_at() != null) {
                date = sourceDateFormat.parse(ticket.getCreated_at());
            }
            if (date != null) {
                TicketViewHolder.getBookingTimeView(holder).setText(displayDateFormat.format(date));
            }
        } catch (ParseException e) {
            TicketViewHolder.getBookingTimeView(holder).setText(ticket.getCreated_at());
            e.printStackTrace();
        }

        TicketViewHolder.getTicketIdView(holder).setText(ticket.getTransit_pnr());
        // The passenger count is appended to a fixed prefix string.
        TicketViewHolder.getTicketCountView(holder).setText(StringDecryptor.decrypt(-77660610991943L) + ticket.getPassenger_count());
        String validTill = ticket.getValid_till();
        // This check runs after the status badge and overrides it whenever valid_till parses: a
        // past date shows the invalid icon, and the current or a later date hides the badge. For
        // example, a pending ticket valid until tomorrow ends with no badge. A ticket that matched
        // the first status value and has a PNR but a valid_till of yesterday ends with the invalid
        // icon.
        if (validTill != null) {
            try {
                date = sourceDateFormat.parse(validTill);
                Date currentDate = new Date();
                if (currentDate.compareTo(date) > 0) {
                    showInvalidBadge(holder);
                } else {
                    hideExpireBadge(holder);
                }
            } catch (Exception e) {
                // an unparsable validity date leaves the badge unchanged
            }

        }

        // Tickets without a transit PNR only open the status dialog. Others open
        // GenerateTicketActivity with the PNR from the list entry at holder.getAdapterPosition().
        TicketViewHolder.getCardView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status and ticket are captured at bind time. The PNR sent to
                // GenerateTicketActivity is re-read from the list at the holder's adapter position
                // when the card is clicked.
                if (ticket.getTransit_pnr() == null || ticket.getTransit_pnr().isEmpty()) {
                    showStatus(TicketPastAdapter.this, status, ticket.getPnr());
                } else {
                    Intent intent = new Intent(getContext(TicketPastAdapter.this), GenerateTicketActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(-74989141333831L), ((Ticket) getTickets(TicketPastAdapter.this).get(holder.getAdapterPosition())).getPnr());
                    // A fixed key and value sent with every launch from this list.
                    intent.putExtra(StringDecryptor.decrypt(-75006321203015L), StringDecryptor.decrypt(-75044975908679L));
                    getContext(TicketPastAdapter.this).startActivity(intent);
                }
            }
        });

    }

    /**
     * Sets the invalid icon, makes it visible and brings it to the front, so it draws above the
     * other views in the row.
     */
    public final void showInvalidBadge(TicketViewHolder holder) {
        TicketViewHolder.getExpireIcon(holder).setImageDrawable(context.getDrawable(R.drawable.ic_invalid));
        TicketViewHolder.getExpireIcon(holder).setVisibility(View.VISIBLE);
        TicketViewHolder.getExpireIcon(holder).bringToFront();
    }

    /**
     * Only hides the icon and leaves its drawable in place. Both show methods set the drawable
     * again before making it visible.
     */
    public final void hideExpireBadge(TicketViewHolder holder) {
        TicketViewHolder.getExpireIcon(holder).setVisibility(View.GONE);
    }

    public final void showPendingBadge(TicketViewHolder holder) {
        TicketViewHolder.getExpireIcon(holder).setImageDrawable(context.getDrawable(R.drawable.ic_pending));
        TicketViewHolder.getExpireIcon(holder).setVisibility(View.VISIBLE);
        TicketViewHolder.getExpireIcon(holder).bringToFront();
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onTicketsLoaded(boolean isSuccess, List<Tickets> tickets) {
    }

    @Override
    public void onLoadingChanged(boolean isSuccess) {
        // On success, a non-null selectedTicket with a non-empty ticket id opens
        // GenerateTicketActivity with that ticket under two extra keys. A missing ticket or id
        // only shows a toast, and failure shows a different toast.
        if (isSuccess) {
            if (selectedTicket != null && selectedTicket.getTicket_id() != null && !selectedTicket.getTicket_id().isEmpty()) {
                Intent intent = new Intent(context, GenerateTicketActivity.class);
                intent.putExtra(StringDecryptor.decrypt(-78687108175687L), StringDecryptor.decrypt(-78725762881351L));
                intent.putExtra(StringDecryptor.decrypt(-78747237717831L), selectedTicket);
                intent.putExtra(StringDecryptor.decrypt(-78768712554311L), selectedTicket);
                context.startActivity(intent);
            } else {
                // Any exception from building or showing the toast is caught and printed, so it
                // does not escape this callback.
                try {
                    Toast.makeText(context, StringDecryptor.decrypt(-78815957194567L), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Toast.makeText(context, StringDecryptor.decrypt(-78936216278855L), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showStatusDialog(String status, String bookingRef) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.ticket_status_custom_dialog);
        // The dialog is 85% of the display width and 40% of its height. Multiplying before
        // dividing stops integer division from rounding the factor to zero: a 1080 x 2400 display
        // gives 918 x 960 pixels. Resources.getSystem() measures the whole display, not the
        // activity window.
        dialog.getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels * 85 / 100, Resources.getSystem().getDisplayMetrics().heightPixels * 40 / 100);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so a back press or an outside tap does nothing. Only the
        // cross icon and the button close it.
        dialog.setCancelable(false);
        dialog.show();

        View crossImageView = dialog.findViewById(R.id.iv_cross);
        crossImageView.setOnClickListener(v -> dialog.dismiss());
        Button button = dialog.findViewById(R.id.btn_ok);

        TextView statusTextView = dialog.findViewById(R.id.tv_status);
        TextView messageTextView = dialog.findViewById(R.id.tv_message);


        // One status value gets orange text with its own message and button label. Every other
        // status gets red text and a second set of texts. In both cases the button only dismisses
        // the dialog.
        if (status.equalsIgnoreCase(StringDecryptor.decrypt(-77673495893831L))) {
            statusTextView.setText(StringDecryptor.decrypt(-77707855632199L));
            statusTextView.setTextColor(context.getResources().getColor(R.color.orange_ticket_bg));
            messageTextView.setText(StringDecryptor.decrypt(-77742215370567L));
            button.setText(StringDecryptor.decrypt(-78176007067463L));
            button.setOnClickListener(v -> dialog.dismiss());
        } else {
            button.setText(StringDecryptor.decrypt(-78197481903943L));
            statusTextView.setText(StringDecryptor.decrypt(-78218956740423L));
            statusTextView.setTextColor(context.getResources().getColor(R.color.red_ticket_bg));
            messageTextView.setText(StringDecryptor.decrypt(-78253316478791L));
            button.setOnClickListener(v -> dialog.dismiss());
        }


    }

    /**
     * context is cast to LifecycleOwner, so a context of any other type throws ClassCastException here.
     */
    public final void fetchBooking(String pnr) {
        // A new TicketModel is created on every call.
        TicketModel ticketModel = new TicketModel();
        // Each value delivered to this observer, which is tied to the context's lifecycle, is
        // handed to handleBookingResponse.
        ticketModel.viewBooking(authToken, pnr).observe((LifecycleOwner) context, viewBooking -> handleBookingResponse(viewBooking));
    }

    /**
     * Looks up every row view once in the constructor, so binding reuses these references instead
     * of searching the layout each time. The static getters just return those fields.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public TextView startingStopText;
        public TextView endingStopText;
        public TextView routeText;
        public TextView ticketCountText;
        public TextView totalFareText;
        public TextView bookingTimeText;
        public TextView ticketIdText;
        public TextView farePerTicketText;
        public CardView cardView;
        public ImageView expireIcon;

        public TicketViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.view_color);
            routeText = view.findViewById(R.id.tv_busRoute);
            startingStopText = view.findViewById(R.id.tv_startingStop);
            endingStopText = view.findViewById(R.id.tv_endingStop);
            bookingTimeText = view.findViewById(R.id.tv_bookingTime);
            farePerTicketText = view.findViewById(R.id.tv_farePerTicket);
            totalFareText = view.findViewById(R.id.tv_totalFare);
            ticketCountText = view.findViewById(R.id.tv_ticketCount);
            ticketIdText = view.findViewById(R.id.tv_ticketID);
            cardView = view.findViewById(R.id.card_past_ticket);
            expireIcon = view.findViewById(R.id.iv_ticket_expire);
        }

        public static CardView getCardView(TicketViewHolder holder) {
            return holder.cardView;
        }

        public static ImageView getExpireIcon(TicketViewHolder holder) {
            return holder.expireIcon;
        }

        public static TextView getBookingTimeView(TicketViewHolder holder) {
            return holder.bookingTimeText;
        }

        public static TextView getEndingStopView(TicketViewHolder holder) {
            return holder.endingStopText;
        }

        public static TextView getFarePerTicketView(TicketViewHolder holder) {
            return holder.farePerTicketText;
        }

        public static TextView getRouteView(TicketViewHolder holder) {
            return holder.routeText;
        }

        public static TextView getStartingStopView(TicketViewHolder holder) {
            return holder.startingStopText;
        }

        public static TextView getTicketCountView(TicketViewHolder holder) {
            return holder.ticketCountText;
        }

        public static TextView getTicketIdView(TicketViewHolder holder) {
            return holder.ticketIdText;
        }

        public static TextView getTotalFareView(TicketViewHolder holder) {
            return holder.totalFareText;
        }

        public static View getColorView(TicketViewHolder holder) {
            return holder.colorView;
        }
    }

    /**
     * Static bridges that let the anonymous click listener reach the enclosing adapter's dialog,
     * context and list.
     */
    public static void showStatus(TicketPastAdapter adapter, String status, String bookingRef) {
        adapter.showStatusDialog(status, bookingRef);
    }

    /**
     * Each dismiss helper closes the given dialog and ignores the clicked view.
     */
    public static void dismissOnCrossClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissOnSuccess(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void dismissOnFailure(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static Context getContext(TicketPastAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns a raw List, so callers cast each element, as the click listener does with Ticket.
     */
    public static List getTickets(TicketPastAdapter adapter) {
        return adapter.tickets;
    }

    private void handleBookingResponse(
            ViewBooking viewBooking) {
        // A null response shows a fixed toast. A response whose message matches the expected value
        // is mapped into selectedTicket. Any other response shows its description, or nothing when
        // the description is null.
        String errorMessage = null;
        if (viewBooking != null) {
            String message = viewBooking.getMessage();
            if (message != null && message.equalsIgnoreCase(StringDecryptor.decrypt(-79159554578247L))) {
                // The mapped booking is stored before the toast and the navigation, so
                // onLoadingChanged can read it later.
                selectedTicket = BookingMapper.toTickets(viewBooking.getData().getOtpData().getBooking());

                if (selectedTicket != null && selectedTicket.getTicket_id() != null && !selectedTicket.getTicket_id().isEmpty()) {
                    Toast.makeText(context, StringDecryptor.decrypt(-79193914316615L), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, StringDecryptor.decrypt(-79301288499015L), Toast.LENGTH_SHORT).show();
                }

                // Navigation is requested whichever toast was shown, even when the ticket id is
                // null or empty.
                TicketNavigator.navigateToTicket(context, this, selectedTicket);
            } else {
                errorMessage = viewBooking.getDescription();
                if (errorMessage == null)
                    return;
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, StringDecryptor.decrypt(-79481677125447L), Toast.LENGTH_SHORT).show();
        }
    }
}
