package com.prileria.secure;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.GenerateMetroTicketActivity;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;

import java.util.List;

/**
 * Lists metro tickets; a tap opens the ticket's QR screen with the list's source.
 */
public class MetroTicketAdapter extends RecyclerView.Adapter<MetroTicketAdapter.MetroTicketViewHolder> {
    public final List<MetroTicket> tickets;
    public final Context context;
    public final String source;

    public MetroTicketAdapter(List<MetroTicket> tickets, Context context, String source) {
        this.tickets = tickets;
        this.context = context;
        this.source = source;
    }

    @NonNull
    @Override
    public MetroTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_metro_ticket, parent, false);
        return new MetroTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MetroTicketViewHolder holder, int position) {
        MetroTicket ticket = tickets.get(position);
        holder.sourceView.setText(ticket.getStart_location_name());
        holder.destinationView.setText(ticket.getEnd_location_name());
        holder.dateView.setText(ticket.getCreatedAt());
        holder.statusView.setText(ticket.getStatus());
        holder.passengerView.setText(String.valueOf(ticket.getPassenger_count()));
        holder.fareView.setText(String.valueOf(ticket.getAmount()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GenerateMetroTicketActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-141247601809223L), ticket);
            intent.putExtra(StringDecryptor.decrypt(-141277666580295L), source);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public static class MetroTicketViewHolder extends RecyclerView.ViewHolder {
        public final TextView sourceView, destinationView, dateView, statusView, passengerView, fareView;

        public MetroTicketViewHolder(@NonNull View itemView) {
            super(itemView);
            sourceView = itemView.findViewById(R.id.tv_source);
            destinationView = itemView.findViewById(R.id.tv_destination);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            passengerView = itemView.findViewById(R.id.tv_passengers);
            fareView = itemView.findViewById(R.id.tv_fare);
        }
    }
}
