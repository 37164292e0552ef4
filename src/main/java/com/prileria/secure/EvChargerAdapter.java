/*
 * Lists at most two charger rates of one parking result in a RecyclerView. Each row shows its
 * vehicle type's description, the hourly price from the first rate card and a tinted logo.
 * onBindViewHolder reads rates by position and looks each one up in vehicleTypes. Tapping any row
 * opens ParkingDetailActivity with the adapter's parking result and distance. Each holder keeps
 * its pending logo load, so a recycled row drops that load before starting a new one.
 */
package com.prileria.secure;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.ParkingDetailActivity;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.Rate;
import com.teltevo.prileria.models.parking.VehicleType;

import java.util.HashMap;
import java.util.List;

public class EvChargerAdapter extends RecyclerView.Adapter<EvChargerAdapter.EvChargerViewHolder> {

    public ParkingResult parkingResult;
    public List<Rate> rates;
    public Context context;
    /**
     * Keyed by each rate's vehicle type. Every rate that is shown must have an entry here, because
     * its description and logo are read without a null check.
     */
    public HashMap<String, VehicleType> vehicleTypes;
    public String distance;

    public EvChargerAdapter(Context context, ParkingResult result, List<Rate> rates, HashMap<String, VehicleType> vehicleTypes, String distance) {
        this.parkingResult = result;
        this.context = context;
        this.rates = rates;
        this.vehicleTypes = vehicleTypes;
        this.distance = distance;
    }

    @NonNull
    @Override
    public EvChargerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ev_charger_item, parent, false);
        return new EvChargerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvChargerViewHolder holder, int position) {

        // The rate's vehicle type code selects the row's name from vehicleTypes.
        holder.chargerName.setText(vehicleTypes.get(rates.get(position).getVehicleType()).description);
        // Only the first rate card is read, so each shown rate needs at least one.
        double hourlyRate = rates.get(position).getRateCard().get(0).getHourlyRate();
        // The cast drops the fraction, so a rate of 49.9 shows as ₹49/hr.
        holder.priceText.setText("₹" + (int) hourlyRate + "/hr");
        String logo = vehicleTypes.get(rates.get(position).getVehicleType()).logo;
        // A recycled holder may still have a load in flight for its previous row; clearing it
        // stops that image from landing on this row.
        if (holder.logoTarget != null) {
            Glide.with(context).clear(holder.logoTarget);
            holder.logoTarget = null;
        }
        // With a logo URL, the image is fetched without disk caching into a custom target. With no
        // URL, the image already in the view is only tinted.
        if (logo != null) {
            // A new signature on every bind keeps the image from being served from cache.
            holder.logoTarget = Glide.with(context).load(logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable
                                > transition) {
                            holder.chargerImage.setImageDrawable(drawable);
                            // SRC_ATOP paints the colour over the logo's opaque pixels, turning
                            // the logo into a solid orange shape.
                            holder.chargerImage.setColorFilter(ContextCompat.getColor(getContext(EvChargerAdapter.this), R.color.parking_orange), PorterDuff.Mode.SRC_ATOP);
                            holder.chargerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Forces a 22 dp square, for example 66 px at density 3.0.
                            holder.chargerImage.getLayoutParams().height = dpToPixels(EvChargerAdapter.this, 22);
                            holder.chargerImage.getLayoutParams().width = dpToPixels(EvChargerAdapter.this, 22);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable errorDrawable) {
                            // When Glide clears the target, the view gets the drawable passed in,
                            // which may be null.
                            holder.chargerImage.setImageDrawable(errorDrawable);
                        }
                    });
        } else {
            // MULTIPLY keeps the existing image's shading visible under the orange, unlike the
            // SRC_ATOP used for loaded logos.
            holder.chargerImage.setColorFilter(context.getResources().getColor(R.color.parking_orange), PorterDuff.Mode.MULTIPLY);
        }

        holder.cardItem.setOnClickListener(view -> openParkingDetail(view));

    }

    /**
     * Static accessors through which the anonymous image target reaches the adapter's context and
     * its dp conversion.
     */
    public static Context getContext(EvChargerAdapter evAdapter) {
        return evAdapter.context;
    }

    public static int dpToPixels(EvChargerAdapter evAdapter, int dp) {
        return evAdapter.toPixels(dp);
    }

    private void openParkingDetail(View view) {
        Intent intent = new Intent(context, ParkingDetailActivity.class);

        intent.putExtra("res", parkingResult);
        intent.putExtra("dist", distance);
        context.startActivity(intent);
    }


    /**
     * Multiplies by the display density and rounds to the nearest pixel: 22 dp at density 2.75
     * gives 60.5, which rounds to 61.
     */
    public final int toPixels(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows. With fewer rates, that many rows are shown; with none, the
        // list is empty.
        if (rates.size() > 2)
            return 2;
        return rates.size();
    }

    public class EvChargerViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout cardItem;
        public ImageView chargerImage;
        public TextView priceText;
        public TextView chargerName;
        public TextView chargerStatus;
        /**
         * Set by each bind that loads a logo and cleared at the start of the next bind of this
         * holder.
         */
        public CustomTarget<Drawable> logoTarget;

        public EvChargerViewHolder(@NonNull View itemView) {
            super(itemView);
            cardItem = itemView.findViewById(R.id.rv_ev_card_item);
            chargerImage = itemView.findViewById(R.id.iv_charger);
            chargerName = itemView.findViewById(R.id.tv_charger);
            chargerStatus = itemView.findViewById(R.id.tv_charger_status);
            priceText = itemView.findViewById(R.id.tv_price);

        }
    }
}
