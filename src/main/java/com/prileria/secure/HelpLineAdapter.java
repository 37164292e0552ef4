/*
 * Builds one string per helpline at construction by joining name and number with a separator from
 * StringDecryptor, and getView splits that string back into the name and number views.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Lists helplines as "name, separator, number"; HelpLineActivity splits the item on the same
 * separator to dial the number.
 */
public class HelpLineAdapter extends ArrayAdapter<String> {
    public final int layoutResource;
    public final HashMap<String, String> helplines;

    public HelpLineAdapter(Context context, int resource, HashMap<String, String> helplines) {
        super(context, resource);
        this.layoutResource = resource;
        this.helplines = helplines;
        // Items follow HashMap iteration order, not the order the entries were put in.
        for (Map.Entry<String, String> entry : helplines.entrySet()) {
            // Uses the same decrypt argument as getView, so the split there finds the separator
            // joined here.
            add(entry.getKey() + StringDecryptor.decrypt(-211972828272455L) + entry.getValue());
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflates only when the list offers no recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        }
        // split reads its argument as a regular expression; a name containing the separator would
        // push the number out of parts[1].
        String[] parts = getItem(position).split(StringDecryptor.decrypt(-211972828272455L));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(parts[0]);
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(parts.length > 1 ? parts[1] : "");
        return convertView;
    }
}
