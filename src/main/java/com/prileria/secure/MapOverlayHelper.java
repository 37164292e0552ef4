package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltevo.prileria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Past route searches of the live map. Each item is [route name, its saved values...]; the screen
 * opens the route from element 0.
 */
public class MapOverlayHelper extends ArrayAdapter<ArrayList<String>> {
    public final int layoutResource;

    public MapOverlayHelper(Context context, int resource, HashMap<String, List<String>> pastRoutes) {
        super(context, resource);
        this.layoutResource = resource;
        for (Map.Entry<String, List<String>> entry : pastRoutes.entrySet()) {
            ArrayList<String> item = new ArrayList<>();
            item.add(entry.getKey());
            item.addAll(entry.getValue());
            add(item);
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        }
        ArrayList<String> item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_route_name)).setText(item.get(0));
        ((TextView) convertView.findViewById(R.id.tv_route_desc)).setText(item.size() > 1 ? item.get(item.size() - 1) : "");
        return convertView;
    }
}
