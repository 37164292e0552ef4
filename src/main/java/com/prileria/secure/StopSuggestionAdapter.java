/*
 * Shows trip-planner AllStops as rows with the stop name and next stop. The adapter displays a
 * copy of the given list, and allStops keeps the caller's list as the source for filtering. The
 * filter keeps stops whose name contains the typed text, ignoring case, then clears the displayed
 * copy and refills it with the matches. A picked suggestion becomes the stop's name.
 */
package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.AllStops;

import java.util.ArrayList;
import java.util.List;

/**
 * Stop suggestions of the trip planner, filtered by stop name.
 */
public class StopSuggestionAdapter extends ArrayAdapter<AllStops> {
    public final int layoutResource;
    public final List<AllStops> allStops;

    public StopSuggestionAdapter(Context context, int resource, List<AllStops> stops) {
        // The copy goes to ArrayAdapter so that clear() in publishResults empties only the
        // displayed list, never allStops.
        super(context, resource, new ArrayList<>(stops));
        this.layoutResource = resource;
        // Not copied, so later changes to the caller's list show up in the next filter pass.
        this.allStops = stops;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        }
        AllStops stop = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_stop_name)).setText(stop.getName());
        ((TextView) convertView.findViewById(R.id.tv_stop_desc)).setText(stop.getNext_stop());
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<AllStops> matches = new ArrayList<>();
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (AllStops stop : allStops) {
                    // Stops with a null name never match. A null constraint becomes "", so every
                    // named stop matches; lower-casing uses the default locale.
                    if (stop.getName() != null && stop.getName().toLowerCase().contains(query)) matches.add(stop);
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The matches replace the displayed copy on the UI thread, where Filter calls
                // publishResults.
                clear();
                addAll((List<AllStops>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Only stops with non-null names can be picked, since the filter drops the others.
                return ((AllStops) resultValue).getName();
            }
        };
    }
}
