/*
 * Backs a stop field's suggestions with a BaseAdapter: allItems holds every item from either
 * constructor, and shownItems holds the subset that getCount, getItem and getView read. getLabel
 * gives one label for both item kinds. The filter keeps the items whose label contains the typed
 * text, ignoring case, and publishResults swaps shownItems. convertResultToString gives the text
 * before the first ';' when a suggestion is picked.
 */
package com.prileria.secure;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.StopEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stop suggestions for a stop field, filtered by name. Items are StopEntity rows, or
 * Pair(stop id, "name;next stop") when built from a map.
 */
public class StopDropdownAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public final int layoutResource;
    /**
     * Never changed after construction, and every filter pass starts from it, so a shorter query
     * after a longer one finds items again.
     */
    public final List<Object> allItems = new ArrayList<>();
    /**
     * Starts as a copy of allItems and is replaced on each filter publish.
     */
    public List<Object> shownItems;

    public StopDropdownAdapter(Context context, int resource, ArrayList<StopEntity> stops) {
        this.context = context;
        this.layoutResource = resource;
        allItems.addAll(stops);
        shownItems = new ArrayList<>(allItems);
    }

    public StopDropdownAdapter(Context context, int resource, HashMap<Integer, String> stops) {
        this.context = context;
        this.layoutResource = resource;
        // HashMap iteration order decides the row order, which need not be key or insertion order.
        for (Map.Entry<Integer, String> entry : stops.entrySet()) {
            allItems.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        shownItems = new ArrayList<>(allItems);
    }

    /**
     * Any item other than a StopEntity is cast to a Pair whose second value is a String, so any
     * other type throws ClassCastException. A null label fails later at toLowerCase or split.
     */
    public static String getLabel(Object item) {
        return item instanceof StopEntity ? ((StopEntity) item).getStop_Name() : (String) ((Pair<?, ?>) item).second;
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the filter changes shownItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResource, parent, false);
        }
        // "Central;Park Street" shows "Central" with description "Park Street"; a label with no
        // ';' leaves the description blank.
        String[] parts = getLabel(getItem(position)).split(";");
        ((TextView) convertView.findViewById(R.id.tv_stop_name)).setText(parts[0]);
        ((TextView) convertView.findViewById(R.id.tv_stop_desc)).setText(parts.length > 1 ? parts[1] : "");
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Object> matches = new ArrayList<>();
                // A null constraint becomes "", which every label contains, so every item matches.
                // Lower-casing uses the default locale.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                // Filter runs performFiltering on a worker thread; it reads only allItems, which
                // does not change after construction.
                for (Object item : allItems) {
                    if (getLabel(item).toLowerCase().contains(query)) matches.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so shownItems is replaced there before the
                // list is notified.
                shownItems = (List<Object>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A picked Pair labelled "Central;Park Street" puts "Central" into the field.
                return getLabel(resultValue).split(";")[0];
            }
        };
    }
}
