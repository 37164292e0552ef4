/*
 * Binds each Pass to a pass_item row showing the user name, PNR, validity date, status and amount.
 * The holder looks up the five text views once per inflated row, and onBindViewHolder only sets
 * their text. A click listener is set on every bind, and each bind replaces the listener left on a
 * recycled row.
 */
package com.prileria.secure;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.PassPreviewActivityNew;
import com.teltevo.prileria.models.ondc.Pass;

import java.util.List;

/**
 * Lists bought passes; a tap opens the pass in the preview screen in view mode.
 */
public class PassesAdapter extends RecyclerView.Adapter<PassesAdapter.PassViewHolder> {
    /**
     * Kept by reference, not copied, so whoever changes this list must also call the adapter's
     * notify methods.
     */
    public final List<Pass> passes;
    /**
     * Used to start the preview screen; startActivity from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public final Context context;

    public PassesAdapter(List<Pass> passes, Context context) {
        this.passes = passes;
        this.context = context;
    }

    @NonNull
    @Override
    public PassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pass_item, parent, false);
        return new PassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PassViewHolder holder, int position) {
        Pass pass = passes.get(position);
        holder.nameView.setText(pass.getUserName());
        holder.pnrView.setText(pass.getPnr());
        holder.validTillView.setText(pass.getValidTill());
        holder.statusView.setText(pass.getStatus());
        // String.valueOf turns the amount into text, so setText always receives a CharSequence.
        holder.fareView.setText(String.valueOf(pass.getAmount()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PassPreviewActivityNew.class);
            intent.putExtra("call_from", "view");
            // Intent.putExtra accepts an object only if it is Serializable or Parcelable, so Pass
            // must be one of these.
            intent.putExtra("passDetails", pass);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return passes.size();
    }

    /**
     * Holds the five text views so that binding does not call findViewById again.
     */
    public static class PassViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView, pnrView, validTillView, statusView, fareView;

        public PassViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            pnrView = itemView.findViewById(R.id.tv_pnr);
            validTillView = itemView.findViewById(R.id.tv_valid_till);
            statusView = itemView.findViewById(R.id.tv_status);
            fareView = itemView.findViewById(R.id.tv_fare);
        }
    }
}
