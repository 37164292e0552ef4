/*
 * Shows a list of support tickets in a RecyclerView and lets the user tag open ones.
 * onBindViewHolder fills each row and acts on the ticket's status. For statuses 2 and 3 it hides
 * the feedback icon and wires the card to a toast or to SOSActivity; otherwise it tints the icon
 * from the ticket's tags and wires the card to a tag dialog. The dialog buttons swap one tag for
 * another, tint the icon and send the tags through updateTicket, and showUpdateResult reports the
 * observed result. The adapter holds the tickets list by reference and reads it on every bind and
 * count.
 */
package com.prileria.secure;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.SOSActivity;
import com.teltevo.prileria.models.freshdesk.FreshDeskRequest;
import com.teltevo.prileria.models.freshdesk.FreshDeskTicketResponse;
import com.teltevo.prileria.viewmodels.FreshDeskViewModel;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {
    /**
     * One view model per adapter; every tag update goes through it.
     */
    public final FreshDeskViewModel viewModel = new FreshDeskViewModel();
    public final List<FreshDeskTicketResponse> tickets;
    public final Context context;

    public TicketAdapter(List<FreshDeskTicketResponse> tickets, Context context) {
        this.tickets = tickets;
        this.context = context;
    }

    /**
     * Static bridge that the dialog listeners use to reach updateTicket on the enclosing adapter.
     */
    public static void callUpdateTicket(TicketAdapter adapter, Context context, long id, ArrayList tags, ImageView feedbackIcon) {
        adapter.updateTicket(context, id, tags, feedbackIcon);
    }

    private void onTagIconClicked(FreshDeskTicketResponse ticket, TicketViewHolder holder, View view) {
        // The dialog edits the list returned by ticket.getTags() in place before sending it.
        showTagDialog(context, ticket.getId(), ticket.getTags(), holder.feedbackIcon);
    }

    private void openSosActivity(FreshDeskTicketResponse ticket, View view) {
        Intent intent = new Intent(context, SOSActivity.class);
        // The ticket id is passed as an extra under a decrypted key.
        intent.putExtra(StringDecryptor.decrypt(-77003480995655L), ticket.getId());
        context.startActivity(intent);
    }

    private void showUnavailable(View view) {
        Toast.makeText(context, StringDecryptor.decrypt(-76732898056007L), Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the observed update result. A non-null response shows one toast; null shows another
     * and resets the icon tint to grey, undoing the colour set when the dialog button was pressed.
     */
    public static void showUpdateResult(Context context, ImageView feedbackIcon, FreshDeskTicketResponse response) {
        if (response != null) {
            Toast.makeText(context, StringDecryptor.decrypt(-76569689298759L), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, StringDecryptor.decrypt(-76646998710087L), Toast.LENGTH_SHORT).show();
            feedbackIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)));
        }
    }

    /**
     * Both buttons change the tags and tint the icon before the request runs, so the icon shows
     * the choice at once; only showUpdateResult reverts it, and only on a null result.
     * ArrayList.remove drops only the first equal entry, and add appends even when the tag is
     * already present.
     */
    public final void showTagDialog(Context context, long id, ArrayList<String> tags, ImageView feedbackIcon) {
        AlertDialog.Builder tagAlertDialogBuilder = new AlertDialog.Builder(context);
        tagAlertDialogBuilder.setTitle(StringDecryptor.decrypt(-76144487536455L));
        tagAlertDialogBuilder.setMessage(StringDecryptor.decrypt(-76264746620743L));
        tagAlertDialogBuilder.setPositiveButton(StringDecryptor.decrypt(-76539624527687L), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tags.remove(StringDecryptor.decrypt(-75745055577927L));
                tags.add(StringDecryptor.decrypt(-75822364989255L));
                feedbackIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ev_green)));
                TicketAdapter.callUpdateTicket(TicketAdapter.this, context, id, tags, feedbackIcon);
            }
        });
        tagAlertDialogBuilder.setNegativeButton(StringDecryptor.decrypt(-76556804396871L), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tags.remove(StringDecryptor.decrypt(-80289130977095L));
                tags.add(StringDecryptor.decrypt(-80366440388423L));
                feedbackIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.one_delhi_red)));
                TicketAdapter.callUpdateTicket(TicketAdapter.this, context, id, tags, feedbackIcon);
            }
        });
        tagAlertDialogBuilder.show();
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_ticket_item, parent, false);
        return new TicketViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        FreshDeskTicketResponse ticket = tickets.get(position);
        Long id = ticket.getId();
        String subject = ticket.getSubject();
        String createdAt = ticket.getCreated_at();
        // Only the text before the first match of the decrypted separator is shown; String.split
        // treats that separator as a regular expression.
        String date = createdAt.split(StringDecryptor.decrypt(-75899674400583L))[0];
        // status is unboxed by the comparisons and by the switch, so a null status throws
        // NullPointerException.
        Integer status = ticket.getStatus();

        holder.idText.setText(StringDecryptor.decrypt(-75908264335175L) + id);
        holder.subjectText.setText(subject);
        holder.dateText.setText(date);

        // Every branch sets the icon's visibility and the card's click listener because holders
        // are reused across rows.
        if (ticket.getStatus() == 2 || ticket.getStatus() == 3) {
            holder.feedbackIcon.setVisibility(View.GONE);
            // Only a subject equal, ignoring case, to a decrypted constant opens SOSActivity;
            // other closed tickets just show a toast.
            if (!ticket.getSubject().equalsIgnoreCase(StringDecryptor.decrypt(-76071473092423L))) {
                holder.card.setOnClickListener(this::showUnavailable);
            } else {
                holder.card.setOnClickListener(view -> openSosActivity(ticket, view));
            }
        } else {
            holder.feedbackIcon.setVisibility(View.VISIBLE);
            // The tag tested first wins, so a ticket carrying both tags is tinted green; with
            // neither tag the icon is grey.
            if (ticket.getTags().contains(StringDecryptor.decrypt(-75916854269767L))) {
                holder.feedbackIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ev_green)));
            } else if (ticket.getTags().contains(StringDecryptor.decrypt(-75994163681095L))) {
                holder.feedbackIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.one_delhi_red)));
            } else {
                holder.feedbackIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)));
            }
            holder.card.setOnClickListener(view -> onTagIconClicked(ticket, holder, view));
        }

        // Statuses 2 and 3 share one label and a red bullet, and 4 and 5 share another label and a
        // green bullet; any other status sets only the label.
        switch (status) {
            case 2:
            case 3: {
                holder.statusText.setText(StringDecryptor.decrypt(-76088652961607L));
                holder.bulletIcon.setColorFilter(ContextCompat.getColor(context, R.color.red_ticket_bg), PorterDuff.Mode.SRC_IN);
                break;
            }
            case 4:
            case 5: {
                holder.statusText.setText(StringDecryptor.decrypt(-76110127798087L));
                holder.bulletIcon.setColorFilter(ContextCompat.getColor(context, R.color.status_resolved_green), PorterDuff.Mode.SRC_IN);
                break;
            }
            default: {
                holder.statusText.setText(StringDecryptor.decrypt(-76140192569159L));
                break;
            }

        }
    }

    public final void updateTicket(Context context, long ticketId, ArrayList<String> tags, ImageView feedbackIcon) {
        // Each call builds a new request carrying the given tags and registers a new observer on
        // the result that the view model returns.
        FreshDeskRequest request = new FreshDeskRequest();
        request.setTags(tags);
        // context is cast to LifecycleOwner, so any other context type throws ClassCastException here.
        viewModel.updateFreshdeskTicket(ticketId, request).observe((LifecycleOwner) context, it -> showUpdateResult(context, feedbackIcon, it));
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets their
     * contents.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        public TextView idText, statusText, subjectText, dateText;
        public ImageView bulletIcon, feedbackIcon;
        public RelativeLayout card;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.rv_card);
            idText = itemView.findViewById(R.id.tv_id);
            statusText = itemView.findViewById(R.id.tv_status);
            subjectText = itemView.findViewById(R.id.tv_subject);
            dateText = itemView.findViewById(R.id.tv_date);
            bulletIcon = itemView.findViewById(R.id.iv_bullet);
            feedbackIcon = itemView.findViewById(R.id.iv_feedback);
        }
    }
}
