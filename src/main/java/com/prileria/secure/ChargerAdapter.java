/*
 * Binds a list of EV charger records to recycled list rows, one record per row. The adapter keeps
 * the list and context it is given; getItemCount reads the list's current size, and
 * onCreateViewHolder inflates a row whose view holder looks up its text and image views once.
 * onBindViewHolder then copies the record at that position into those views, loads the diagram
 * image with Glide and tints it by availability.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevo.prileria.R;
import com.teltevo.prileria.ev.EVCharger;

import java.util.List;

public class ChargerAdapter extends RecyclerView.Adapter<ChargerAdapter.ChargerViewHolder> {

    /**
     * The list is kept as given, so changes made to it elsewhere show up on the next bind or
     * count.
     */
    public final List<EVCharger> chargers;
    public final Context context;

    public ChargerAdapter(List<EVCharger> chargers,Context context) {
        this.chargers = chargers;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ChargerViewHolder holder, int position) {
        // Bind data to the views
        holder.typeView.setText(chargers.get(position).getType());
        holder.capacityView.setText(chargers.get(position).getPower());
        holder.countView.setText(chargers.get(position).getTotal());
        holder.availableView.setText(chargers.get(position).getAvailable());
        holder.costView.setText(chargers.get(position).getCost_per_unit());
        // The diagram string must be non-null, because equalsIgnoreCase is called on it. Glide
        // loads the image only when the diagram differs, ignoring case, from the decrypted
        // constant.
        if(!chargers.get(position).getDiagram().equalsIgnoreCase(StringDecryptor.decrypt(-73232499709767L))){
            Glide.with(context).load(chargers.get(position).getDiagram())
                    .into(holder.diagramView);
        }
        // The availability string is compared exactly against two decrypted constants. A match
        // tints the diagram light black, and any other value tints it green.
        if(chargers.get(position).getAvailable().equals(StringDecryptor.decrypt(-73236794677063L))||chargers.get(position).getAvailable().equals(StringDecryptor.decrypt(-73245384611655L))) {
            // MULTIPLY blends the color into the image pixels instead of replacing them.
            holder.diagramView.setColorFilter(context.getResources().getColor(R.color.light_black), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.diagramView.setColorFilter(context.getResources().getColor(R.color.ev_green), PorterDuff.Mode.MULTIPLY);

        }
    }

    @NonNull
    @Override
    public ChargerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charger_item, parent, false);
        return new ChargerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return chargers.size();
    }

    public static class ChargerViewHolder extends RecyclerView.ViewHolder {

        public final TextView typeView;
        public final TextView capacityView;
        public final TextView countView;
        public final TextView availableView;
        public final TextView costView;

        public final ImageView diagramView;
        /**
         * Each view is found once here, so binding does no further findViewById lookups.
         */
        public ChargerViewHolder(View itemView) {
            super(itemView);
            diagramView = itemView.findViewById(R.id.iv_charger_diagram);
            typeView = itemView.findViewById(R.id.tv_chargerType);
            capacityView = itemView.findViewById(R.id.tv_capacity);
            countView = itemView.findViewById(R.id.tv_chargerCount);
            availableView = itemView.findViewById(R.id.tv_chargerAvailable);
            costView = itemView.findViewById(R.id.tv_chargerCost);
        }
    }

}
