/*
 * Shows a list of EV connectors in a RecyclerView and keeps the selected ones in the static
 * EvMapFragment.selectedConnectors list, which the constructor replaces with an empty list. Each
 * bind loads the connector's logo with Glide, sets its name and tints its background by selection.
 * When the adapter's vehicle type matches one of three tags, each bind also adds matching
 * connectors to the selection, once per adapter. A tap on the background toggles selection and
 * retints it. A tap on the whole item goes, with its adapter position, to the OnItemClickListener.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.ev.EVConnector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConnectorAdapter extends RecyclerView.Adapter<ConnectorAdapter.ConnectorViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every bind see later changes the caller
     * makes to this list.
     */
    public final List<EVConnector> connectors;
    public final Context context;
    /**
     * Compared case-insensitively against three tags in onBindViewHolder, and must be non-null or
     * the first comparison throws.
     */
    public final String vehicleType;
    public OnItemClickListener listener;
    /**
     * Overwritten on every bind, so it holds whichever holder was bound most recently;
     * getLastBoundHolder returns it.
     */
    public RecyclerView.ViewHolder lastBoundHolder;
    /** Connectors already auto-selected by vehicle type under this adapter. */
    private final Set<EVConnector> autoSelected = new HashSet<>();


    public ConnectorAdapter(List<EVConnector> connectors,String vehicleType ,OnItemClickListener listener, Context context) {
        this.connectors = connectors;
        this.context = context;
        this.vehicleType = vehicleType;
        this.listener = listener;
        // Replacing the shared list here drops any selection left by an earlier adapter, so every
        // connector starts unselected until a bind auto-selects it or the user taps it.
        EvMapFragment.selectedConnectors = new ArrayList<>();
    }

    @NonNull
    @Override
    public ConnectorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.connector_item, parent, false);
        return new ConnectorViewHolder(view);
    }


    /**
     * Flips whether the connector at position is in the shared selection. It applies the same two
     * tints bind uses for the unselected and selected states, not the tag-specific tints from the
     * vehicle-type branches.
     */
    private void toggleSelection(int position, ConnectorViewHolder holder, View view) {
        if (EvMapFragment.selectedConnectors.contains(connectors.get(position))) {
            EvMapFragment.selectedConnectors.remove(connectors.get(position));
            holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80868951562055L)), PorterDuff.Mode.SRC_ATOP);
        } else {
            EvMapFragment.selectedConnectors.add(connectors.get(position));
            holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80903311300423L)), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public RecyclerView.ViewHolder getLastBoundHolder(){
        return lastBoundHolder;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull ConnectorAdapter.ConnectorViewHolder holder,
                                 int position) {


        lastBoundHolder = holder;
        // Glide runs only when the URL is non-null and differs from the marker string. Otherwise
        // the logo view is cleared.
        if (connectors.get(position).getUrl() != null && !connectors.get(position).getUrl().equals(StringDecryptor.decrypt(-80684267968327L))) {
            com.bumptech.glide.Glide.with(context)
                    .load(connectors.get(position).getUrl())
                    .into(holder.logoView);
        } else {
            // Clearing is needed because holders are recycled: without it a connector with no logo
            // would keep the image of the connector bound there before.
            com.bumptech.glide.Glide.with(context).clear(holder.logoView);
        }
        holder.nameView.setText(connectors.get(position).getConnector_name());

        // The vehicle type is compared case-insensitively, and only the first matching branch
        // runs. A connector whose vehicle_type contains the branch's tag is added to the selection
        // on its first bind only, so a later deselect survives rebinding, and is tinted while
        // selected.
        if (EvMapFragment.selectedConnectors.contains(connectors.get(position))) {
            // The generic selected tint; a matching vehicle-type branch below may replace it with
            // its own tint.
            holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80903311300423L)), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80868951562055L)), PorterDuff.Mode.SRC_ATOP);
        }
        // Only one tag branch can run. For a selected connector whose type matches, the branch's
        // later setColorFilter replaces the generic tint just set, so that connector shows the
        // tag-specific color.
        if (vehicleType.equalsIgnoreCase(StringDecryptor.decrypt(-80688562935623L))) {
            // getVehicle_type must be non-null for any connector bound while the adapter's type
            // matches this branch, or contains throws.
            if(connectors.get(position).getVehicle_type().contains(StringDecryptor.decrypt(-80701447837511L))) {
                // The set add is evaluated first, so the connector is marked as seen even if the
                // user already selected it. The contains check then keeps a second copy out of the
                // shared list.
                if (autoSelected.add(connectors.get(position)) && !EvMapFragment.selectedConnectors.contains(connectors.get(position))) EvMapFragment.selectedConnectors.add(connectors.get(position));
                if (EvMapFragment.selectedConnectors.contains(connectors.get(position))) holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80714332739399L)), PorterDuff.Mode.SRC_ATOP);
            }
        }
        else if (vehicleType.equalsIgnoreCase(StringDecryptor.decrypt(-80748692477767L))) {
            if(connectors.get(position).getVehicle_type().contains(StringDecryptor.decrypt(-80761577379655L))) {
                if (autoSelected.add(connectors.get(position)) && !EvMapFragment.selectedConnectors.contains(connectors.get(position))) EvMapFragment.selectedConnectors.add(connectors.get(position));
                if (EvMapFragment.selectedConnectors.contains(connectors.get(position))) holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80774462281543L)), PorterDuff.Mode.SRC_ATOP);
            }
        }
        else if (vehicleType.equalsIgnoreCase(StringDecryptor.decrypt(-80808822019911L))) {
            if(connectors.get(position).getVehicle_type().contains(StringDecryptor.decrypt(-80821706921799L))) {
                if (autoSelected.add(connectors.get(position)) && !EvMapFragment.selectedConnectors.contains(connectors.get(position))) EvMapFragment.selectedConnectors.add(connectors.get(position));
                if (EvMapFragment.selectedConnectors.contains(connectors.get(position))) holder.backgroundLayout.getBackground().setColorFilter(Color.parseColor(StringDecryptor.decrypt(-80834591823687L)), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // A fresh listener is set on every bind, so a recycled holder toggles the connector it now
        // shows, using the position captured at this bind.
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position, holder, v);
            }
        });
    }

    public class ConnectorViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView logoView;
        public final RelativeLayout backgroundLayout;
        public final TextView nameView;

        public ConnectorViewHolder(@NonNull View itemView ) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_connector_logo);
            backgroundLayout = itemView.findViewById(R.id.rv_connector_bg);
            nameView = itemView.findViewById(R.id.tv_connector_name);
            // The whole item reports taps to the outer listener, apart from the background's
            // toggle listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets whatever getAdapterPosition returns, which RecyclerView reports as
            // NO_POSITION while the item is being removed. The listener given to the constructor
            // must be non-null.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return connectors.size();
    }
}
