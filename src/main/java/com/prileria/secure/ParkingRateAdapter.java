/*
 * Binds a list of rates to RecyclerView rows, each showing a vehicle label and a rate text.
 * onCreateViewHolder inflates a row, and RateViewHolder looks up its two text views once.
 * onBindViewHolder then fills both texts by the rate's vehicle type. The constructor keeps the map
 * and list references rather than copying them, so later changes show on the next bind.
 */
package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.parking.Rate;
import com.teltevo.prileria.models.parking.VehicleType;

import java.util.HashMap;
import java.util.List;

/**
 * One cell per parking rate: the vehicle type and its rate text (rateMap, keyed by the lower-cased
 * vehicle type). The maps are filled later by the screen, which then notifies the adapter.
 */
public class ParkingRateAdapter extends RecyclerView.Adapter<ParkingRateAdapter.RateViewHolder> {
    public final List<Rate> rates;
    public final HashMap<String, VehicleType> vehicleTypes;
    public final HashMap<String, String> rateMap;
    public final HashMap<String, HashMap<String, String>> predictionMap;
    public final Context context;

    public ParkingRateAdapter(List<Rate> rates, HashMap<String, VehicleType> vehicleTypes, HashMap<String, String> rateMap,
                              HashMap<String, HashMap<String, String>> predictionMap, Context context) {
        this.rates = rates;
        this.vehicleTypes = vehicleTypes;
        this.rateMap = rateMap;
        this.predictionMap = predictionMap;
        this.context = context;
    }

    @NonNull
    @Override
    public RateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False for attachToRoot, because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parking_rate_item, parent, false);
        return new RateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RateViewHolder holder, int position) {
        Rate rate = rates.get(position);
        // This lookup uses the raw vehicle type as its key, while the rate lookup below uses the
        // lower-cased type.
        VehicleType vehicleType = vehicleTypes.get(rate.getVehicleType());
        // With no VehicleType entry, the raw type code itself is shown.
        holder.vehicleView.setText(vehicleType != null ? vehicleType.getDescription() : rate.getVehicleType());
        // For example, a type of "CAR" is looked up as "car".
        String rateText = rateMap.get(rate.getVehicleType().toLowerCase());
        // Until rateMap holds an entry for this type, the rate's own description is shown.
        holder.rateView.setText(rateText != null ? rateText : rate.getDescription());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so a change to it needs a notify call before the next
        // layout.
        return rates.size();
    }

    public static class RateViewHolder extends RecyclerView.ViewHolder {
        public final TextView vehicleView, rateView;

        public RateViewHolder(@NonNull View itemView) {
            super(itemView);
            vehicleView = itemView.findViewById(R.id.tv_vehicle_type);
            rateView = itemView.findViewById(R.id.tv_rate);
        }
    }
}
