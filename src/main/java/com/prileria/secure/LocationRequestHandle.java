package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltevo.prileria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route suggestions, filtered by route name. Each item is [key list as text, value list as text];
 * the screens split those texts to read the route back. The row shows the route name (first key
 * element) and the value's first two elements joined by the given text.
 */
public class LocationRequestHandle extends BaseAdapter implements Filterable {
    public final Context context;
    public final int layoutResource;
    public final HashMap<List<String>, List<String>> allRoutes;
    public final String joinText;
    public List<List<String>> shownKeys;

    public LocationRequestHandle(Context context, int resource, HashMap<List<String>, List<String>> routes, String joinText) {
        this.context = context;
        this.layoutResource = resource;
        this.allRoutes = routes;
        this.joinText = joinText;
        this.shownKeys = new ArrayList<>(routes.keySet());
    }

    public String describe(List<String> value) {
        return value.size() > 1 ? value.get(0) + joinText + value.get(1) : String.valueOf(value);
    }

    @Override
    public int getCount() {
        return shownKeys.size();
    }

    @Override
    public List<String> getItem(int position) {
        List<String> key = shownKeys.get(position);
        List<String> item = new ArrayList<>();
        item.add(key.toString());
        item.add(String.valueOf(allRoutes.get(key)));
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResource, parent, false);
        }
        List<String> key = shownKeys.get(position);
        ((TextView) convertView.findViewById(R.id.tv_route_name)).setText(key.get(0));
        ((TextView) convertView.findViewById(R.id.tv_route_desc)).setText(describe(allRoutes.get(key)));
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<List<String>> matches = new ArrayList<>();
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (Map.Entry<List<String>, List<String>> entry : allRoutes.entrySet()) {
                    if (entry.getKey().get(0).toLowerCase().contains(query)) matches.add(entry.getKey());
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownKeys = (List<List<String>>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
