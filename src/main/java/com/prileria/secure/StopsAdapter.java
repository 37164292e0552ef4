/*
 * Shows a route's Stop list as route_stop_item rows with one name each, in list order. The list is
 * kept by reference, so whoever changes it must notify the adapter; each holder looks up its name
 * view once.
 */
package com.prileria.secure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.Stop;

import java.util.ArrayList;

/**
 * The stops of a route, in order.
 */
public class StopsAdapter extends RecyclerView.Adapter<StopsAdapter.StopViewHolder> {
    /**
     * Read by position on every bind and for the item count.
     */
    public final ArrayList<Stop> stops;

    public StopsAdapter(ArrayList<Stop> stops) {
        this.stops = stops;
    }

    @NonNull
    @Override
    public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_stop_item, parent, false);
        return new StopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
        // Only the name is bound, and it overwrites whatever a recycled row showed.
        holder.nameView.setText(stops.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    public static class StopViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public StopViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_stop_name);
        }
    }
}
