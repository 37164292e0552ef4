package com.prileria.secure;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.ParkingDetailActivity;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.VehicleType;

import java.util.HashMap;
import java.util.List;

/**
 * Horizontal cards of nearby parkings with their distance; a tap opens the parking's details.
 */
public class ParkingListAdapter extends RecyclerView.Adapter<ParkingListAdapter.ParkingViewHolder> {
    public final List<ParkingResult> parkings;
    public final List<Float> distances;
    public final HashMap<String, VehicleType> vehicleTypes;
    public final Activity activity;

    public ParkingListAdapter(List<ParkingResult> parkings, List<Float> distances, HashMap<String, VehicleType> vehicleTypes, Activity activity) {
        this.parkings = parkings;
        this.distances = distances;
        this.vehicleTypes = vehicleTypes;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ParkingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_list_item, parent, false);
        return new ParkingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ParkingViewHolder holder, int position) {
        ParkingResult parking = parkings.get(position);
        String distance = String.valueOf(distances.get(position));
        holder.nameView.setText(parking.getFloorNameLong());
        holder.addressView.setText(parking.getGateLocation());
        holder.distanceView.setText(distance);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ParkingDetailActivity.class);
            intent.putExtra("res", parking);
            intent.putExtra("dist", distance);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return parkings.size();
    }

    public static class ParkingViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, addressView, distanceView;

        public ParkingViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_parking_name);
            addressView = itemView.findViewById(R.id.tv_parking_address);
            distanceView = itemView.findViewById(R.id.tv_distance);
        }
    }
}
