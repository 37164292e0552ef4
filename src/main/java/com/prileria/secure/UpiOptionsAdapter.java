/*
 * RecyclerView adapter that shows each UPIOptions entry as a payment_item row with the app's logo
 * and name. UpiViewHolder looks up the two views once per inflated row. onBindViewHolder fills
 * them for a position and wires a click that passes that row's option to the OnUpiOptionClick
 * callback. The adapter keeps the caller's list reference, so edits to it appear only after the
 * caller notifies the adapter.
 */
package com.prileria.secure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.payment.UPIOptions;

import java.util.ArrayList;

/**
 * Installed UPI apps to pay with; a tap hands the chosen app to the screen's listener.
 */
public class UpiOptionsAdapter extends RecyclerView.Adapter<UpiOptionsAdapter.UpiViewHolder> {
    public interface OnUpiOptionClick {
        void onUpiOptionSelected(UPIOptions option);
    }

    public final ArrayList<UPIOptions> options;
    public final Context context;
    public final OnUpiOptionClick listener;

    public UpiOptionsAdapter(ArrayList<UPIOptions> options, Context context, OnUpiOptionClick listener) {
        this.options = options;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UpiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_item, parent, false);
        return new UpiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpiViewHolder holder, int position) {
        UPIOptions option = options.get(position);
        holder.logoView.setImageDrawable(option.getApp_logo());
        holder.nameView.setText(option.getApp_name());
        // A fresh listener is set on every bind, so a recycled row never reports the option it
        // showed before.
        holder.itemView.setOnClickListener(v -> listener.onUpiOptionSelected(option));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class UpiViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;

        public UpiViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_app_logo);
            nameView = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
