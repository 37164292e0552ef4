/*
 * Turns a map of past searches into two-element string lists, one per map entry, in HashMap
 * iteration order, which is not insertion order. getView splits element 0 on a separator into the
 * name and address lines.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Past EV station searches. Each item is [name + separator + address, station id]; the screen
 * reads the id from element 1.
 */
public class PastSearchAdapter extends ArrayAdapter<ArrayList<String>> {
    public final int layoutResource;

    /**
     * The list-less super constructor leaves the adapter with its own empty list, so add() fills
     * that list and the caller's map is never modified.
     */
    public PastSearchAdapter(Context context, int resource, HashMap<String, String> pastSearches) {
        super(context, resource);
        this.layoutResource = resource;
        for (Map.Entry<String, String> entry : pastSearches.entrySet()) {
            ArrayList<String> item = new ArrayList<>();
            item.add(entry.getKey());
            item.add(entry.getValue());
            add(item);
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        }
        // String.split reads the separator as a regular expression. A key with no separator gives
        // one part, so the address line is blank. With more than one separator, text after the
        // second one is not shown.
        String[] parts = getItem(position).get(0).split(StringDecryptor.a(-398444304199L));
        ((TextView) convertView.findViewById(R.id.tv_stationName)).setText(parts[0]);
        ((TextView) convertView.findViewById(R.id.tv_stationAddress)).setText(parts.length > 1 ? parts[1] : "");
        return convertView;
    }
}
