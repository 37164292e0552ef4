/*
 * Binds a list of DailyPass records to cards. Each card shows the fare after the rupees string,
 * the booking time converted from parser's pattern to displayFormat, the pass type with one of two
 * border drawables, the pass id, and an expiry icon when the validity date is before the current
 * date. Tapping a card starts GeneratePassActivity with the selected pass and fixed extras. The
 * three SimpleDateFormat fields are shared by every bind, and SimpleDateFormat is not thread-safe,
 * so binding relies on running on one thread.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.GeneratePassActivity;
import com.teltevo.prileria.pass.DailyPass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PastPassAdapter extends RecyclerView.Adapter<PastPassAdapter.PastPassViewHolder> {
    public final SimpleDateFormat displayFormat;
    /**
     * Tried only for the validity string, and only after parser fails on it.
     */
    public final SimpleDateFormat fallbackParser = new SimpleDateFormat(StringDecryptor.decrypt(-79863929214791L), Locale.ENGLISH);
    public final List<DailyPass> passes;
    public final SimpleDateFormat parser;
    public final Context context;

    public static class PastPassViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final TextView bookingTime;
        public final TextView totalFare;
        public final TextView passId;
        public final TextView passType;
        public final ImageView expireIcon;

        public PastPassViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(R.id.card_past_ticket);
            this.bookingTime = (TextView) view.findViewById(R.id.tv_bookingTime);
            this.totalFare = (TextView) view.findViewById(R.id.tv_totalFare);
            this.passId = (TextView) view.findViewById(R.id.tv_passID);
            this.passType = (TextView) view.findViewById(R.id.tv_pass_type);
            this.expireIcon = (ImageView) view.findViewById(R.id.iv_pass_expire);
        }

    }

    public PastPassAdapter(List<DailyPass> passes, Context context) {
        Locale locale = Locale.ENGLISH;
        this.parser = new SimpleDateFormat(StringDecryptor.decrypt(-79778029868871L), locale);
        this.displayFormat = new SimpleDateFormat(StringDecryptor.decrypt(-79971303397191L), locale);
        this.passes = passes;
        this.context = context;
    }

    @Override
    @NonNull
    public PastPassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PastPassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.past_pass_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PastPassViewHolder holder, int position) {
        DailyPass dailyPass = this.passes.get(position);
        holder.totalFare.setVisibility(View.VISIBLE);
        // The fare is appended directly to the rupees string, with no separator and no number
        // formatting.
        holder.totalFare.setText(this.context.getResources().getString(R.string.rupees) + dailyPass.getFare());
        try {
            Date parsed = null;
            if (dailyPass.getBooking_time() != null) {
                // A null booking time skips parsing, and bookingTime is cleared in that case.
                parsed = parser.parse(dailyPass.getBooking_time());
            }
            if (parsed != null) {
                holder.bookingTime.setText(this.displayFormat.format(parsed));
            } else {
                holder.bookingTime.setText("");
            }
        } catch (ParseException e) {
            // An unparseable booking time is shown in its raw form instead of being left blank.
            holder.bookingTime.setText(dailyPass.getBooking_time());
            e.printStackTrace();
        }
        holder.passType.setText(dailyPass.getPass_type());
        // getPass_type() is dereferenced here, so a null pass type throws NullPointerException. A
        // case-insensitive match picks the AC border and anything else picks the non-AC border.
        if (dailyPass.getPass_type().equalsIgnoreCase(StringDecryptor.decrypt(-80057202743111L))) {
            holder.passType.setBackground(this.context.getResources().getDrawable(R.drawable.default_border_ac));
        } else {
            holder.passType.setBackground(this.context.getResources().getDrawable(R.drawable.default_border_non_ac));
        }
        holder.passId.setText(dailyPass.getPass_id());
        // Hidden first because holders are recycled and may still show the icon from an earlier
        // pass.
        holder.expireIcon.setVisibility(View.GONE);
        try {
            String expiryString = passes.get(holder.getAdapterPosition()).getValidity();
            // With a null validity the icon stays hidden.
            if (expiryString != null) {

                Date now = new Date();
                // Formatting and reparsing now cuts it to parser's precision. If that pattern
                // holds only a date, then at 15:30 on a pass's validity day now equals the
                // validity, compareTo gives 0, and the pass is not yet shown as expired.
                now = parser.parse(parser.format(now));
                Date expiryDate;
                try {
                    expiryDate = parser.parse(expiryString);
                } catch (Exception e) {
                    // If this also fails, the ParseException reaches the outer catch and the icon
                    // stays hidden.
                    expiryDate = fallbackParser.parse(expiryString);
                }
                //compare expiry date with current date
                if (now != null && now.compareTo(expiryDate) > 0) {
                    holder.expireIcon.setVisibility(View.VISIBLE);
                    holder.expireIcon.bringToFront();
                } else
                    holder.expireIcon.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.card.setOnClickListener(view -> openPassDetails(holder, view));
    }

    /**
     * Reads the pass at the holder's adapter position when the click happens, not the position
     * captured at bind time.
     */
    private void openPassDetails(PastPassViewHolder holder, View view) {
        Intent intent = new Intent(this.context, GeneratePassActivity.class);
        // The putExtra call compiles only if DailyPass is Parcelable or Serializable, and the
        // receiving activity reads it back under the same key.
        intent.putExtra(StringDecryptor.decrypt(-80070087644999L), this.passes.get(holder.getAdapterPosition()));
        intent.putExtra(StringDecryptor.decrypt(-80091562481479L), StringDecryptor.decrypt(-80130217187143L));
        intent.putExtra(StringDecryptor.decrypt(-80173166860103L), true);

        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.passes.size();
    }
}
