/*
 * Shows each ParkingResult as a two-line row: getView puts the floor's long name in the
 * station-name view and the gate location in the address view. The list given to the constructor
 * becomes ArrayAdapter's own backing list, so updateResults empties and refills that same list.
 */
package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.parking.ParkingResult;

import java.util.ArrayList;

/**
 * Parking search results under the search box; updateResults replaces the shown results.
 */
public class ParkingResultAdapter extends ArrayAdapter<ParkingResult> {
    /**
     * Layout inflated for every row that has no recycled view to reuse.
     */
    public final int layoutResource;

    public ParkingResultAdapter(Context context, int resource, ArrayList<ParkingResult> results) {
        super(context, resource, results);
        this.layoutResource = resource;
    }

    public void updateResults(ArrayList<ParkingResult> results) {
        // clear() empties the backing list before addAll copies from the argument, so passing that
        // same list here would leave the adapter empty.
        clear();
        addAll(results);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is, and both text views are overwritten below, so no stale
        // text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        }
        ParkingResult result = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_stationName)).setText(result.getFloorNameLong());
        ((TextView) convertView.findViewById(R.id.tv_stationAddress)).setText(result.getGateLocation());
        return convertView;
    }
}
