/*
 * List adapter that shows past trip-planner searches, one row per entry, from an ArrayList the
 * caller supplies. getCount and getItem read that list instead of the ArrayAdapter's own storage.
 * getView inflates or reuses a row and fills in an icon, a name, an optional description and an
 * id.
 */
package com.prileria.secure;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.PastSearchTripPlanner;

import java.util.ArrayList;

public class PastSearchAdapter2 extends ArrayAdapter {

    /**
     * Layout resource inflated for each new row; the superclass is given the same id.
     */
    public final int itemLayoutId;

    /**
     * Holds the caller's list by reference, so later changes to that list are what this adapter
     * reads.
     */
    public final ArrayList<PastSearchTripPlanner> stops;

    public PastSearchAdapter2(@NonNull Context context, int i, ArrayList<PastSearchTripPlanner> arrayList) {
        // No items are given to the superclass, so its own list stays empty; the overrides below
        // take the count and the items from stops.
        super(context, i);
        stops = arrayList;
        itemLayoutId = i;
    }

    @Override
    @Nullable
    public PastSearchTripPlanner getItem(int i) {
        // Positions outside 0 to size-1 throw IndexOutOfBoundsException, and a null entry in the
        // list is returned as null.
        return stops.get(i);
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    @NonNull
    public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when there is no recycled view; a reused row keeps its old
            // content until it is overwritten below.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayoutId, viewGroup, false);
        }
        ImageView iv_mode = view.findViewById(R.id.iv_mode);
        TextView tv_stop_name = view.findViewById(R.id.tv_stop_name);
        TextView tv_stop_desc = view.findViewById(R.id.tv_stop_desc);
        TextView tv_stop_id = view.findViewById(R.id.tv_stop_id);

        PastSearchTripPlanner stop = getItem(i);

        if (stop != null) {
            try {
                // The stop type is matched ignoring case: "bus" or "BUS" gets the bus icon,
                // "metro" the metro icon, and anything else the location icon. A null type throws
                // and lands in the catch.
                iv_mode.setImageDrawable(stop.getStop_type().equalsIgnoreCase("bus") ? ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_bus, null) : stop.getStop_type().equalsIgnoreCase("metro") ? ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_metro, null) : ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_location, null));
                // Tints whichever icon was chosen with a fixed gray.
                iv_mode.setColorFilter(Color.parseColor("#828282"));
                tv_stop_name.setText(stop.getStop_name());
                // When the description is null or empty, that row is set to GONE and takes no
                // space.
                if (stop.getStop_desc() != null && !stop.getStop_desc().equalsIgnoreCase("")) {
                    tv_stop_desc.setVisibility(View.VISIBLE);
                    tv_stop_desc.setText(stop.getStop_desc());
                }else {
                    tv_stop_desc.setVisibility(View.GONE);
                }
                tv_stop_id.setText(String.valueOf(stop.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return view;
    }
}
