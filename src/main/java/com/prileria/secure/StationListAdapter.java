/*
 * Lists EV stations in nearby_station_item rows: name, address, distance with a suffix, and an
 * icon chosen from the station's availability value. stations and distances are parallel lists
 * read at the same position. A tap joins name, address, latitude and longitude with ';' and starts
 * EVDetailsActivity with that string, the distance text, the EVdata object and source as extras.
 * StationViewHolder caches the four views, which binding reads through static getters.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.EVDetailsActivity;
import com.teltevo.prileria.ev.EVdata;

import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationViewHolder> {
    /**
     * getItemCount uses this size, so distances must have at least as many entries, or
     * distances.get throws for the extra rows.
     */
    public final List<EVdata> stations;
    public final List<Float> distances;
    public final Context context;
    /**
     * Only forwarded unchanged as an extra to the details screen.
     */
    public final String source;

    public StationListAdapter(List<EVdata> stations, List<Float> distances, String source, Context context) {
        this.stations = stations;
        this.distances = distances;
        this.source = source;
        this.context = context;
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nearby_station_item, parent, false);
        return new StationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        StationViewHolder.getNameView(holder).setText(stations.get(position).getName());
        StationViewHolder.getAddressView(holder).setText(stations.get(position).getAddress());
        // Concatenation uses Float.toString, so 2f prints as "2.0" and 1.5f as "1.5", followed by
        // the decrypted suffix.
        String d = distances.get(position) + StringDecryptor.decrypt(-73056406050631L);
        StationViewHolder.getDistanceView(holder).setText(d);
        // equals is called on getAvailable(), so that value must not be null. Any value other than
        // the decrypted constant shows the available-socket icon, and a match shows the plain
        // station icon.
        if (!stations.get(position).getAvailable().equals(StringDecryptor.decrypt(-73073585919815L)))
            StationViewHolder.getIconView(holder).setImageResource(R.drawable.ic_socket_available);
        else
            StationViewHolder.getIconView(holder).setImageResource(R.drawable.ic_ev_station);

        // Set on every bind, replacing the listener left on a recycled row.
        holder.itemView.setOnClickListener(view -> onStationClicked(position, view));
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Name "Alpha", address "Main Rd", latitude 12.5 and longitude 77.25 give "Alpha;Main
     * Rd;12.5;77.25". A ';' inside the name or address adds extra parts to this string.
     */
    private void onStationClicked(int position, View view) {
        String stationData = stations.get(position).getName()
                + ";"
                + stations.get(position).getAddress()
                + ";"
                + stations.get(position).getCoordinates().getLatitude()
                + ";"
                + stations.get(position).getCoordinates().getLongitude();
        Intent intent = new Intent(context, EVDetailsActivity.class);
        // The extra keys come from StringDecryptor, and the details screen must read them under
        // the same keys.
        intent.putExtra(StringDecryptor.decrypt(-73086470821703L), stationData);
        intent.putExtra(StringDecryptor.decrypt(-73103650690887L),
                distances.get(position) + StringDecryptor.decrypt(-73125125527367L));
        // putExtra takes the object only if EVdata is Serializable or Parcelable.
        intent.putExtra(StringDecryptor.decrypt(-73142305396551L), stations.get(position));
        intent.putExtra(StringDecryptor.decrypt(-73189550036807L), source);
        context.startActivity(intent);
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView addressView;
        public final TextView distanceView;
        public ImageView iconView;

        public StationViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_stationName);
            addressView = v.findViewById(R.id.tv_stationAddress);
            distanceView = v.findViewById(R.id.tv_distance);
            iconView = v.findViewById(R.id.iv_1);

        }

        /**
         * Each static getter just returns the given holder's field.
         */
        public static ImageView getIconView(StationViewHolder StationViewHolder) {
            return StationViewHolder.iconView;
        }

        public static TextView getDistanceView(StationViewHolder StationViewHolder) {
            return StationViewHolder.distanceView;
        }

        public static TextView getAddressView(StationViewHolder StationViewHolder) {
            return StationViewHolder.addressView;
        }

        public static TextView getNameView(StationViewHolder StationViewHolder) {
            return StationViewHolder.nameView;
        }
    }
}
