package com.prileria.secure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.StopInfoActivity;
import com.teltevo.prileria.data.AllStops;

import java.util.ArrayList;

/**
 * Nearby stops of the live map with their distance from the user; a tap opens the stop's details
 * with the same extras as a tap on the stop's marker.
 */
public class MapLoader extends RecyclerView.Adapter<MapLoader.StopViewHolder> {
    public final ArrayList<AllStops> stops;
    public final Location currentLocation;
    public final Activity activity;

    public MapLoader(ArrayList<AllStops> stops, Location currentLocation, Activity activity) {
        this.stops = stops;
        this.currentLocation = currentLocation;
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_stop_item, parent, false);
        return new StopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
        AllStops stop = stops.get(position);
        Location stopLocation = new Location("");
        stopLocation.setLatitude(stop.getLat());
        stopLocation.setLongitude(stop.getLng());
        holder.nameView.setText(stop.getName());
        holder.distanceView.setText(activity.getString(R.string.distance_in_metres, (int) currentLocation.distanceTo(stopLocation)));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, StopInfoActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-9928976734023L), stop.getId());
            intent.putExtra(StringDecryptor.decrypt(-9963336472391L), currentLocation);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    public static class StopViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, distanceView;

        public StopViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_stop_name);
            distanceView = itemView.findViewById(R.id.tv_distance);
        }
    }
}
