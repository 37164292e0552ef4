/*
 * An ArrayAdapter over a map of station strings that keeps a private full copy (allStations) and a
 * currently shown map (visibleStations). getCount and getItem read only the shown map, and getView
 * displays part of each key. StationFilter matches keys against the typed text, and publishResults
 * replaces the shown map and notifies the list, so the filter always works from the full copy and
 * not from earlier results.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.teltevo.prileria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StationAdapter extends ArrayAdapter {
   /**
    * A single filter instance, so each call to getFilter returns the same object.
    */
   private final StationAdapter.StationFilter filter = new StationAdapter.StationFilter();
   /**
    * Filled once in the constructor and never replaced, so clearing the constraint can always
    * restore every station.
    */
   private final HashMap<String, String> allStations = new HashMap();
   /**
    * Starts as the caller's own map rather than a copy, and is replaced by each published filter
    * result.
    */
   private HashMap<String, String> visibleStations;
   private final int layoutResource;

   public StationAdapter(@NonNull Context context, int resource, HashMap<String, String> stationMap) {
      super(context, resource);
      this.visibleStations = stationMap;
      this.layoutResource = resource;
      this.allStations.putAll(stationMap);
   }

   @Override
   public int getCount() {
      return this.visibleStations.size();
   }

   @Override
   @NonNull
   public Filter getFilter() {
      return this.filter;
   }

   @Override
   @Nullable
   public List<String> getItem(int position) {
      // The position indexes the HashMap's key iteration order, and the returned list holds only
      // that key and never its mapped value.
      List<String> station = new ArrayList();
      station.add(this.visibleStations.keySet().toArray()[position].toString());
      return station;
   }

   @Override
   @NonNull
   public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
      if (convertView == null) {
         convertView = LayoutInflater.from(parent.getContext()).inflate(this.layoutResource, parent, false);
      }

      TextView stationName = (TextView)convertView.findViewById(R.id.tv_stationName);
      TextView stationAddress = (TextView)convertView.findViewById(R.id.tv_stationAddress);
      List<String> station = this.getItem(position);
      if (station != null) {
         try {
            // The separator is decoded at runtime, and split treats it as a regular expression;
            // only the text before its first match is shown, and a key without a match is shown
            // whole.
            String separator = StringDecryptor.decrypt(-73657701472071L);
            stationName.setText(station.get(0).split(separator)[0]);
         } catch (Exception e) {
            // On any exception from decoding or splitting, the full key is shown instead.
            stationName.setText(station.get(0));
         }
      }

      return convertView;
   }

   private class StationFilter extends Filter {
      private final Object lock;

      private StationFilter() {
         this.lock = new Object();
      }

      @Override
      protected Filter.FilterResults performFiltering(CharSequence constraint) {
         Filter.FilterResults filterResults = new Filter.FilterResults();
         // A null or empty constraint skips matching and returns every station.
         if (constraint != null && constraint.length() != 0) {
            String constraintString = constraint.toString();
            String lowerCaseConstraint = constraintString.toLowerCase();
            HashMap<String, String> filteredStations = new HashMap();
            Iterator<Map.Entry<String, String>> iterator = StationAdapter.this.allStations.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, String> entry = iterator.next();
               // The match is a case-insensitive substring test on keys only: "gate" matches
               // "North Gate" but not a value.
               if (entry.getKey().toLowerCase().contains(lowerCaseConstraint)) {
                  filteredStations.put(entry.getKey(), entry.getValue());
               }
            }

            filterResults.values = filteredStations;
            filterResults.count = filteredStations.size();
         } else {
            synchronized(this.lock) {
               // The result is the allStations map itself, so after the filter is cleared the
               // shown map and the full map are the same object.
               filterResults.values = StationAdapter.this.allStations;
               filterResults.count = StationAdapter.this.allStations.size();
            }
         }

         return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
         if (results.values != null) {
            StationAdapter.this.visibleStations = (HashMap)results.values;
         } else {
            StationAdapter.this.visibleStations = null;
         }

         // An empty result calls notifyDataSetInvalidated rather than notifyDataSetChanged.
         if (results.count > 0) {
            StationAdapter.this.notifyDataSetChanged();
         } else {
            StationAdapter.this.notifyDataSetInvalidated();
         }

      }
   }
}
