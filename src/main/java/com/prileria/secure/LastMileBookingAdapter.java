/*
 * Holds the bookings list by reference and binds each booking's locations, creation time, status
 * and amount to a holder of five views, installing on each bind a click listener that starts
 * LastMileActivity with that booking's PNR.
 */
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
import com.teltevo.prileria.activities.LastMileActivity;
import com.teltevo.prileria.models.micromobility.InitiateResponse;

import java.util.List;

/**
 * Lists last-mile ride bookings; a tap opens the ride screen for the booking's PNR.
 */
public class LastMileBookingAdapter extends RecyclerView.Adapter<LastMileBookingAdapter.BookingViewHolder> {
    public final Context context;
    public final List<InitiateResponse.Data> bookings;

    public LastMileBookingAdapter(Context context, List<InitiateResponse.Data> bookings) {
        this.context = context;
        // Not copied; later changes to the list show only after a notify call.
        this.bookings = bookings;
    }

    @NonNull
    @Override
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_mile_booking, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {
        InitiateResponse.Data booking = bookings.get(position);
        holder.sourceView.setText(booking.getStart_location_name());
        holder.destinationView.setText(booking.getEnd_location_name());
        // createdAt is shown as received, with none of the date formatters applied.
        holder.dateView.setText(booking.getCreatedAt());
        holder.statusView.setText(booking.getStatus());
        // String.valueOf gives the amount's plain text, with no currency sign or rounding.
        holder.fareView.setText(String.valueOf(booking.getAmount()));
        // Set on every bind, replacing the previous listener, so a recycled row opens the booking
        // it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, LastMileActivity.class);
            // The PNR travels under the key last_mile_pnr, which the receiving screen must read
            // under that same key.
            intent.putExtra("last_mile_pnr", booking.getPnr());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    public static class BookingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row.
         */
        public final TextView sourceView, destinationView, dateView, statusView, fareView;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);
            sourceView = itemView.findViewById(R.id.tv_source);
            destinationView = itemView.findViewById(R.id.tv_destination);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            fareView = itemView.findViewById(R.id.tv_fare);
        }
    }
}
