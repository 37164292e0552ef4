package com.prileria.secure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.live.MetroTimeTableItem;

import java.util.ArrayList;

/**
 * Metro timetable rows: station, first and last train.
 */
public class MetroTimetableAdapter extends RecyclerView.Adapter<MetroTimetableAdapter.TimetableViewHolder> {
    public final ArrayList<MetroTimeTableItem> items;
    public final Context context;

    public MetroTimetableAdapter(ArrayList<MetroTimeTableItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimetableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.metro_time_table_item, parent, false);
        return new TimetableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimetableViewHolder holder, int position) {
        MetroTimeTableItem item = items.get(position);
        holder.stationView.setText(item.getStationName());
        holder.firstTrainView.setText(item.getFirstTrain());
        holder.lastTrainView.setText(item.getLastTrain());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TimetableViewHolder extends RecyclerView.ViewHolder {
        public final TextView stationView, firstTrainView, lastTrainView;

        public TimetableViewHolder(@NonNull View itemView) {
            super(itemView);
            stationView = itemView.findViewById(R.id.tv_stationName);
            firstTrainView = itemView.findViewById(R.id.tv_firstTrain);
            lastTrainView = itemView.findViewById(R.id.tv_lastTrain);
        }
    }
}
