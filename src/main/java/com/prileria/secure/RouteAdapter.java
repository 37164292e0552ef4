/*
 * Shows a list of route options as cards in a RecyclerView, one card per Routes_list_item. Each
 * bind clears the card's icon row and rebuilds it from the route's parallel per-leg lists. It
 * picks a chip style by a case-insensitive match on the leg's mode and puts arrows between chips,
 * then sets the blinking badge, the departure line, the headings for the first two positions, and
 * the time and status texts. Taps on the card, its icon row and its book-metro area reach a single
 * RouteClickListener as the holder's adapter position plus an action string. Badge state is reset
 * at the start of each bind and again in onViewRecycled, because holders are reused across
 * positions.
 */
package com.prileria.secure;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.zxing.BarcodeFormat;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.directions.Routes_list_item;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lint suppression covers the SimpleDateFormat instances built from a pattern string alone,
 * which use the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {

    /**
     * Holds the card's child views, looked up once per inflated card. Clicks on the whole card,
     * the icons row and the book-metro area are reported with getAdapterPosition() and an action string that
     * differs per target.
     */
    public static class RouteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LinearLayout iconsLayout;
        public final TextView timeRange;
        public final TextView fareView;
        public final RouteClickListener listener;
        /**
         * Unlike the other view references this one is not final; bind and recycle both hide it
         * and clear its animation, since a reused holder may still be blinking from its last
         * route.
         */
        public ImageView newBadge;
        public final TextView statusView;
        public final TextView aboutRouteView;
        public final TextView boardingStop;
        public final View divider;
        public final TextView busDetailsView;
        public final RelativeLayout aboutTripLayout;
        public final RelativeLayout bookMetroLayout;

        /**
         * Every child is looked up here once, so binds do no findViewById work. The whole card
         * always gets this holder as its click listener. The icons row and book-metro area get
         * listeners only when one is supplied, so without one this holder forwards no taps from
         * those two areas.
         */
        public RouteViewHolder(View itemView, RouteClickListener listener) {
            super(itemView);
            iconsLayout = itemView.findViewById(R.id.route_icons_layout);
            timeRange = itemView.findViewById(R.id.textTimeRange);
            newBadge = itemView.findViewById(R.id.iv_new);
            boardingStop = itemView.findViewById(R.id.tv_boarding_stop);
            divider = itemView.findViewById(R.id.view_1);
            aboutTripLayout = itemView.findViewById(R.id.rl_about_trip);
            bookMetroLayout = itemView.findViewById(R.id.rl_book_metro_ticket);
            statusView = itemView.findViewById(R.id.textStatus);
            fareView = itemView.findViewById(R.id.textFare);
            aboutRouteView = itemView.findViewById(R.id.textAboutRoute);
            busDetailsView = itemView.findViewById(R.id.tv_bus_details);
            this.listener = listener;
            itemView.setOnClickListener(this);

            if (listener != null) {
                iconsLayout.setOnClickListener(this::onIconsClick);
                bookMetroLayout.setOnClickListener(this::onBookMetroClick);
            }
        }

        /**
         * These static accessors take the holder explicitly; onBindViewHolder calls them as
         * holder.getX(holder), which Java resolves to the static method, so the receiver before
         * the dot plays no part.
         */
        public static LinearLayout getIconsLayout(RouteViewHolder holder) {
            return holder.iconsLayout;
        }

        public static ImageView getNewBadge(RouteViewHolder holder) {
            return holder.newBadge;
        }

        public static RelativeLayout getAboutTripLayout(RouteViewHolder holder) {
            return holder.aboutTripLayout;
        }

        public static RelativeLayout getBookMetroLayout(RouteViewHolder holder) {
            return holder.bookMetroLayout;
        }

        public static TextView getAboutRouteView(RouteViewHolder holder) {
            return holder.aboutRouteView;
        }

        public static TextView getFareView(RouteViewHolder holder) {
            return holder.fareView;
        }

        public static TextView getStatusView(RouteViewHolder holder) {
            return holder.statusView;
        }

        public static TextView getTimeRangeView(RouteViewHolder holder) {
            return holder.timeRange;
        }

        public static TextView getBusDetailsView(RouteViewHolder holder) {
            return holder.busDetailsView;
        }

        public static View getDividerView(RouteViewHolder holder) {
            return holder.divider;
        }

        /**
         * Reached only when a listener exists, since it is installed under that check.
         * getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the holder is being
         * rebound or removed, and that value is passed on unchanged, so the listener must check it
         * before indexing the route list.
         */
        private void onIconsClick(View v) {
            listener.onRouteAction(getAdapterPosition(), StringDecryptor.decrypt(-80529649145671L));
        }

        /**
         * Same as onIconsClick but with the book-metro action string; onBindViewHolder sets that
         * area to GONE on every path, so this fires only if it is made visible elsewhere.
         */
        private void onBookMetroClick(View v) {
            listener.onRouteAction(getAdapterPosition(), StringDecryptor.decrypt(-80448044767047L));
        }

        /**
         * The null check is required here because, unlike the other two listeners, this one is
         * installed on the card even when no RouteClickListener was supplied.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRouteAction(getAdapterPosition(), StringDecryptor.decrypt(-80443749799751L));
            }
        }
    }

    /**
     * Gets getAdapterPosition() from the clicked holder and an action string telling which part of the card was
     * pressed.
     */
    public interface RouteClickListener {
        void onRouteAction(int position, String action);
    }

    /**
     * Read live by getItemCount and by each bind, and stored by reference, so the owner must
     * notify the adapter after changing it or RecyclerView's cached count will disagree with the
     * list.
     */
    public final List<Routes_list_item> routes;
    public final RouteClickListener listener;
    /**
     * Output format for the departure time, built once and shared by all binds; parsing uses a
     * separate input format created in each bind.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-73670586373959L));
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * adapter; creating the adapter on a thread without a looper throws.
     */
    public final Handler handler = new Handler();
    /**
     * Keyed by adapter position; onViewRecycled drops the recycled holder's entry.
     */
    public final Set<Integer> animatedItems = new HashSet<>();
    public final Map<Integer, Runnable> pendingRunnables = new HashMap<>();
    /**
     * When true, every card hides the about-trip and book-metro areas, including positions 0 and
     * 1, and the divider stays visible on all of them.
     */
    public final boolean recommendedHidden;
    public boolean expanded;

    public RouteAdapter(List<Routes_list_item> routes, RouteClickListener listener, boolean recommendedHidden, boolean expanded) {
        this.listener = listener;
        this.routes = routes;
        this.recommendedHidden = recommendedHidden;
        this.expanded = expanded;
    }

    @Override
    @NonNull
    public RouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the layout root's params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_card2, parent, false);

        // Each holder gets the adapter's listener, which may be null.
        return new RouteViewHolder(view, listener);
    }

    // Fades the view in and out endlessly
    public final void startBlinking(ImageView view) {
        // Alpha runs from 0 to 1 in 250 ms, then REVERSE plays it back from 1 to 0, so one full
        // blink lasts 500 ms after the 20 ms start offset. With INFINITE repeats it runs until
        // clearAnimation, which bind and recycle both call on the badge.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(250);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * Binding order matters: the row and badge are reset first, the legs then rebuild the row and
     * may set the badge and departure line, and the heading, time, status and fare are set last
     * for every position.
     */
    @Override
    public void onBindViewHolder(@NonNull RouteViewHolder holder, int position) {

        // The icons row is rebuilt from nothing on every bind; removing the old children first
        // keeps a reused holder from showing the previous route's chips and arrows.
        LinearLayout linearLayout = holder.iconsLayout;
        linearLayout.removeAllViews();
        // The badge is reset to hidden and still before the legs are read, because only some leg
        // branches turn it back on.
        holder.getNewBadge(holder).clearAnimation();
        holder.getNewBadge(holder).setVisibility(View.GONE);
        RelativeLayout relativeLayout;
        Context context = holder.itemView.getContext();
        // Each value converts dp to pixels, truncated by the int cast. At density 1.5: sp_24 = 36,
        // sp_8 = 12, sp_6 = 9, sp_15 = 22 (22.5 truncated), so sp_8 / 2 = 6 and sp_8 * 2 = 24.
        int sp_24 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        int sp_8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        int sp_6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        int sp_15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        Routes_list_item route = routes.get(position);
        // modeList drives the loop, and index i is also read from colorList in every matched
        // branch, from tripTimeList in the ic_walk branch and from routeList in the others, so
        // those lists must be at least as long as modeList or the bind throws
        // IndexOutOfBoundsException.
        ArrayList<String> modeList = route.getModeList();
        ArrayList<String> routeList = route.getRouteList();
        route.getResponse_type();
        // Input format for the route's departure time, created per bind; a parsed date is
        // reformatted with dateFormat for display.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-73700651145031L));
        // Declared outside the loop, so once a leg parses the departure time the date stays set
        // for later legs; every branch parses the same route field, so the value does not change
        // between legs.
        Date trip_start_date = null;
        // One chip per leg, chosen by a case-insensitive match on the mode; a mode that matches no
        // branch adds no chip but still gets a following arrow unless it is the last leg.
        for (int i = 0; i < modeList.size(); i++) {

            // The ic_walk branch draws a bare icon with no bubble background, tinted with the
            // leg's colour, and puts the leg's trip time as small black text in the same
            // RelativeLayout.
            if (modeList.get(i).equalsIgnoreCase(StringDecryptor.decrypt(-73739305850695L))) {

                relativeLayout = new RelativeLayout(context);
                Drawable walkIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_walk, null);

                ImageView iconsView = new ImageView(context);

                // 60 by 60 is in raw pixels, unlike the dp-based paddings, so the icon's physical
                // size shrinks as screen density rises.
                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(60, 60);

                iconsView.setLayoutParams(para2);

                Glide.with(context).load(walkIcon).into(iconsView);

                // MULTIPLY tints the icon by the leg colour. Color.parseColor accepts #RRGGBB,
                // #AARRGGBB and some colour names, and throws IllegalArgumentException for
                // anything else, which ends the bind.
                iconsView.setColorFilter(new PorterDuffColorFilter(Color.parseColor(routes.get(position).getColorList().get(i)), PorterDuff.Mode.MULTIPLY));

                relativeLayout.addView(iconsView);

                // Left, top, right and bottom padding at density 2: sp_8 / 2 = 8, sp_6 = 12, sp_8
                // * 2 = 32 and sp_8 / 2 = 8 pixels.
                relativeLayout.setPadding(sp_8 / 2, sp_6, sp_8 * 2, sp_8 / 2);

                // This params object is also given to textView1, so both the layout and its text
                // get the sp_8 / 2 left margin. With no positioning rules the text sits at the
                // RelativeLayout's top-left like the icon, shifted only by its own margin and
                // padding.
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = sp_8 / 2;
                relativeLayout.setLayoutParams(para);

                TextView textView1 = new TextView(context);
                // The top padding of 20 is raw pixels, while the left padding sp_15 is dp-based.
                textView1.setPadding(sp_15, 20, 0, 0);
                // The text size is in sp, so it follows the user's font
                // scale.
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView1.setText((CharSequence) routes.get(position).getTripTimeList().get(i));
                textView1.setTextColor(holder.itemView.getResources().getColor(R.color.black));
                textView1.setLayoutParams(para);

                relativeLayout.addView(textView1);

                holder.getIconsLayout(holder).addView(relativeLayout);
            } else if (modeList.get(i).equalsIgnoreCase(StringDecryptor.decrypt(-73760780687175L))) {
                relativeLayout = new RelativeLayout(context);
                Drawable bubbleBackground = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.round_plain_box));
                // The bubble's tint comes from the leg's colour, so each chip shows its own colour
                // on the shared round_plain_box shape.
                DrawableCompat.setTint(bubbleBackground, Color.parseColor(routes.get(position).getColorList().get(i)));
                relativeLayout.setBackground(bubbleBackground);

                relativeLayout.setPadding(sp_8 / 2, sp_8 / 2, sp_8 * 2, sp_8 / 2);

                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = sp_8 / 2;
                relativeLayout.setLayoutParams(para);

                ImageView iconsView = new ImageView(context);

                // 185 by 60 pixels, wider than the 60 by 60 icons of the other branches.
                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(185, 60);

                iconsView.setPadding(0, sp_8 / 2, 0, sp_8 / 2);
                iconsView.setLayoutParams(para2);

                Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_car_bike, null)).into(iconsView);
                iconsView.setColorFilter(ContextCompat.getColor(context, R.color.white));
                // A generated id gives the END_OF rule below something to anchor the text to; the
                // icon has no id from a layout file.
                iconsView.setId(View.generateViewId());

                relativeLayout.addView(iconsView);

                TextView textView2 = new TextView(context);
                textView2.setPadding(sp_8 / 2, 2, 0, 0);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView2.setText(routeList.get(i));

                textView2.setTextColor(context.getResources().getColor(R.color.white));

                // END_OF places the text right after the icon, so no left margin is needed here,
                // unlike the branches that offset text by sp_24.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = 0;
                params2.addRule(RelativeLayout.END_OF, iconsView.getId());
                textView2.setLayoutParams(params2);

                relativeLayout.addView(textView2);

                holder.getIconsLayout(holder).addView(relativeLayout);

                // The badge blinks only for some route states
                String status;
                // This compares the route status, not the leg, so every leg of this kind sets the
                // badge the same way. The bind hides the badge first; only this branch and the next
                // show it again.
                if (route.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-73795140425543L))) {
                    status = StringDecryptor.decrypt(-73825205196615L);
                } else {
                    status = StringDecryptor.decrypt(-73868154869575L);
                }
                // A match shows the badge and starts its endless fade; a later matching leg calls
                // startBlinking again, replacing the running animation with a new one.
                if (status.equalsIgnoreCase(StringDecryptor.decrypt(-73889629706055L))) {
                    holder.getNewBadge(holder).setVisibility(View.VISIBLE);
                    startBlinking(holder.getNewBadge(holder));
                } else {
                    holder.getNewBadge(holder).setVisibility(View.GONE);
                }
                // Default shown when the departure time cannot be parsed; dateFormat replaces it
                // only after a successful parse.
                String result = StringDecryptor.decrypt(-73911104542535L);
                try {
                    // A ParseException is logged and leaves trip_start_date as it was, null unless
                    // an earlier leg parsed it, so the default text stays.
                    trip_start_date = simpleDateFormat.parse(route.getDeparture_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (trip_start_date != null) {
                    result = dateFormat.format(trip_start_date);
                }
                // Any exception while building the string, such as a format mismatch in the
                // resource, falls back to the same resource with a fixed first argument instead of
                // failing the bind.
                try {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, result, route.getStart_stop()));
                } catch (Exception e) {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, StringDecryptor.decrypt(-73915399509831L), route.getStart_stop()));
                }
                holder.getBusDetailsView(holder).setVisibility(View.VISIBLE);
            } else if (modeList.get(i).equalsIgnoreCase(StringDecryptor.decrypt(-73919694477127L))) {

                relativeLayout = new RelativeLayout(context);
                Drawable bubbleBackground = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.round_plain_box));
                DrawableCompat.setTint(bubbleBackground, Color.parseColor(routes.get(position).getColorList().get(i)));
                relativeLayout.setBackground(bubbleBackground);

                relativeLayout.setPadding(sp_8 / 2, sp_8 / 2, sp_8 * 2, sp_8 / 2);

                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = sp_8 / 2;
                relativeLayout.setLayoutParams(para);

                ImageView iconsView = new ImageView(context);

                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(60, 60);

                iconsView.setLayoutParams(para2);

                Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_bus, null)).into(iconsView);
                iconsView.setColorFilter(ContextCompat.getColor(context, R.color.white));

                relativeLayout.addView(iconsView);

                TextView textView2 = new TextView(context);
                textView2.setPadding(sp_8 / 2, 2, 0, 0);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView2.setText(routeList.get(i));
                textView2.setTextColor(holder.itemView.getResources().getColor(R.color.black));

                // This later call decides the colour, so the text is white as in the other bubble
                // branches.
                textView2.setTextColor(context.getResources().getColor(R.color.white));

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // With no END_OF rule the text starts at the layout's left edge, so this margin is
                // what moves it past the icon; at density 2.5, sp_24 is 60 pixels, exactly the
                // icon's width.
                params2.leftMargin = sp_24;
                textView2.setLayoutParams(params2);

                relativeLayout.addView(textView2);

                holder.getIconsLayout(holder).addView(relativeLayout);

                String status;
                if (route.getStatus().equalsIgnoreCase(StringDecryptor.decrypt(-73936874346311L))) {
                    status = StringDecryptor.decrypt(-73966939117383L);
                } else {
                    status = StringDecryptor.decrypt(-74009888790343L);
                }
                if (status.equalsIgnoreCase(StringDecryptor.decrypt(-74031363626823L))) {
                    holder.getNewBadge(holder).setVisibility(View.VISIBLE);
                    startBlinking(holder.getNewBadge(holder));
                } else {
                    holder.getNewBadge(holder).setVisibility(View.GONE);
                }
                String result = StringDecryptor.decrypt(-74052838463303L);
                try {
                    trip_start_date = simpleDateFormat.parse(route.getDeparture_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (trip_start_date != null) {
                    result = dateFormat.format(trip_start_date);
                }
                try {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, result, route.getStart_stop()));
                } catch (Exception e) {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, StringDecryptor.decrypt(-74057133430599L), route.getStart_stop()));
                }
                holder.getBusDetailsView(holder).setVisibility(View.VISIBLE);
            } else if (modeList.get(i).equalsIgnoreCase(StringDecryptor.decrypt(-74061428397895L))) {

                relativeLayout = new RelativeLayout(context);
                Drawable bubbleBackground = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.round_plain_box));
                DrawableCompat.setTint(bubbleBackground, Color.parseColor(routes.get(position).getColorList().get(i)));
                relativeLayout.setBackground(bubbleBackground);

                relativeLayout.setPadding(sp_8 / 2, sp_8 / 2, sp_8 * 2, sp_8 / 2);

                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = sp_8 / 2;
                relativeLayout.setLayoutParams(para);

                ImageView iconsView = new ImageView(context);

                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(60, 60);

                iconsView.setLayoutParams(para2);

                Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_metro, null)).into(iconsView);
                iconsView.setColorFilter(ContextCompat.getColor(context, R.color.white));

                relativeLayout.addView(iconsView);

                TextView textView2 = new TextView(context);
                textView2.setPadding(sp_8 / 2, 2, 0, 0);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView2.setText(routeList.get(i));
                textView2.setTextColor(holder.itemView.getResources().getColor(R.color.black));

                textView2.setTextColor(context.getResources().getColor(R.color.white));

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = sp_24;
                textView2.setLayoutParams(params2);

                relativeLayout.addView(textView2);

                holder.getIconsLayout(holder).addView(relativeLayout);

                // Same default, parse and format steps as in the ic_car_bike branch, with the same
                // fallback when building the string throws.
                String result = StringDecryptor.decrypt(-74087198201671L);
                try {
                    trip_start_date = simpleDateFormat.parse(route.getDeparture_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (trip_start_date != null) {
                    result = dateFormat.format(trip_start_date);
                }
                try {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, result, route.getStart_stop()));
                } catch (Exception e) {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, StringDecryptor.decrypt(-74091493168967L), route.getStart_stop()));
                }
            } else if (modeList.get(i).equalsIgnoreCase(StringDecryptor.decrypt(-74095788136263L))) {
                relativeLayout = new RelativeLayout(context);
                Drawable bubbleBackground = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.round_plain_box));
                DrawableCompat.setTint(bubbleBackground, Color.parseColor(routes.get(position).getColorList().get(i)));
                relativeLayout.setBackground(bubbleBackground);

                relativeLayout.setPadding(sp_8 / 2, sp_8 / 2, sp_8 * 2, sp_8 / 2);

                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = sp_8 / 2;
                relativeLayout.setLayoutParams(para);

                ImageView iconsView = new ImageView(context);

                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(60, 60);
                iconsView.setLayoutParams(para2);

                Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_auto, null)).into(iconsView);
                iconsView.setColorFilter(ContextCompat.getColor(context, R.color.white));

                relativeLayout.addView(iconsView);

                TextView textView2 = new TextView(context);
                textView2.setPadding(sp_8 / 2, 2, 0, 0);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView2.setText(routeList.get(i));
                textView2.setTextColor(holder.itemView.getResources().getColor(R.color.black));

                textView2.setTextColor(context.getResources().getColor(R.color.white));

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = sp_24;
                textView2.setLayoutParams(params2);

                relativeLayout.addView(textView2);

                holder.getIconsLayout(holder).addView(relativeLayout);

                String result = StringDecryptor.decrypt(-74117262972743L);
                try {
                    trip_start_date = simpleDateFormat.parse(route.getDeparture_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (trip_start_date != null) {
                    result = dateFormat.format(trip_start_date);
                }
                try {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, result, route.getStart_stop()));
                } catch (Exception e) {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, StringDecryptor.decrypt(-74121557940039L), route.getStart_stop()));
                }
            } else if (modeList.get(i).equalsIgnoreCase(StringDecryptor.decrypt(-74125852907335L))) {

                relativeLayout = new RelativeLayout(context);
                Drawable bubbleBackground = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.round_plain_box));
                DrawableCompat.setTint(bubbleBackground, Color.parseColor(routes.get(position).getColorList().get(i)));
                relativeLayout.setBackground(bubbleBackground);

                relativeLayout.setPadding(sp_8 / 2, sp_8 / 2, sp_8 * 2, sp_8 / 2);

                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.leftMargin = sp_8 / 2;
                relativeLayout.setLayoutParams(para);

                ImageView iconsView = new ImageView(context);

                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(60, 60);

                iconsView.setLayoutParams(para2);

                Glide.with(context).load(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_auto_white, null)).into(iconsView);
                iconsView.setColorFilter(ContextCompat.getColor(context, R.color.white));
                // The END_OF rule on textView2 below needs this generated id to anchor the text
                // right after the icon.
                iconsView.setId(View.generateViewId());

                relativeLayout.addView(iconsView);

                TextView textView2 = new TextView(context);
                textView2.setPadding(sp_8 / 2, 2, 0, 0);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView2.setText(routeList.get(i));

                textView2.setTextColor(context.getResources().getColor(R.color.white));

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.leftMargin = 0;
                params2.addRule(RelativeLayout.END_OF, iconsView.getId());
                textView2.setLayoutParams(params2);

                relativeLayout.addView(textView2);

                holder.getIconsLayout(holder).addView(relativeLayout);

                String result = StringDecryptor.decrypt(-74168802580295L);
                try {
                    trip_start_date = simpleDateFormat.parse(route.getDeparture_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (trip_start_date != null) {
                    result = dateFormat.format(trip_start_date);
                }
                try {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, result, route.getStart_stop()));
                } catch (Exception e) {
                    holder.getBusDetailsView(holder).setText(context.getResources().getString(R.string.leaves_at_from, StringDecryptor.decrypt(-74173097547591L), route.getStart_stop()));
                }
                holder.getBusDetailsView(holder).setVisibility(View.VISIBLE);
            }

            // Arrows go between chips only: for a three-leg route, i = 0 and i = 1 each add an
            // arrow and i = 2 does not, giving chip, arrow, chip, arrow, chip.
            if (i != modeList.size() - 1) {
                //Arrow Image
                ImageView arrow = new ImageView(context);

                // 30 by 30 raw pixels, centred across the row by the gravity.
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(30, 30);
                l.gravity = Gravity.CENTER;
                arrow.setLayoutParams(l);
                // Setting the margin after setLayoutParams still works because l is the same
                // object the view holds, and layout reads it later.
                l.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
                Drawable arrowDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.ic_side_arrow));
                // Every arrow gets the same fixed tint, independent of the legs' colours.
                DrawableCompat.setTint(arrowDrawable, Color.parseColor(StringDecryptor.decrypt(-74177392514887L)));
                // centerCrop scales the arrow to fill its 30 pixel box, cropping any overflow.
                Glide.with(context).load(arrowDrawable).centerCrop().into(arrow);

                holder.getIconsLayout(holder).addView(arrow);
            }
        }

        // Only the first two positions get a heading. Position 0 is the recommended route and
        // hides its divider; position 1 is labelled as another route and shows the divider like
        // later rows. Both hide the book-metro area.
        holder.getDividerView(holder).setVisibility(View.VISIBLE);
        // Resetting the divider to VISIBLE before this check matters because position 0 hides it,
        // and a holder that last bound position 0 may be reused for any other position.
        if (!recommendedHidden) {
            if (position == 0) {
                holder.getAboutRouteView(holder).setText(holder.itemView.getResources().getText(R.string.recommended_route));
                holder.getDividerView(holder).setVisibility(View.GONE);
                holder.getAboutTripLayout(holder).setVisibility(View.VISIBLE);
                holder.getBookMetroLayout(holder).setVisibility(View.GONE);
            } else if (position == 1) {
                holder.getAboutRouteView(holder).setText(holder.itemView.getResources().getText(R.string.other_route));
                holder.getAboutTripLayout(holder).setVisibility(View.VISIBLE);
                holder.getBookMetroLayout(holder).setVisibility(View.GONE);
            } else {
                holder.getAboutTripLayout(holder).setVisibility(View.GONE);
                holder.getBookMetroLayout(holder).setVisibility(View.GONE);
            }
        } else {
            holder.getAboutTripLayout(holder).setVisibility(View.GONE);
            holder.getBookMetroLayout(holder).setVisibility(View.GONE);
        }
        // Time range and status come straight from the route; the fare view is hidden on every
        // card.
        holder.getTimeRangeView(holder).setText(route.getTripTime());
        holder.getStatusView(holder).setText(route.getStatus());
        holder.getFareView(holder).setVisibility(View.GONE);
    }

    /**
     * Removes the holder's getAdapterPosition() from animatedItems and hides the badge and stops its blinking, so
     * a reused holder starts with the badge hidden.
     */
    @Override
    public void onViewRecycled(@NonNull RouteViewHolder holder) {
        super.onViewRecycled(holder);
        // The int is autoboxed, so this is Set.remove(Object), dropping that position's entry
        // rather than removing by index. getAdapterPosition() may already be NO_POSITION (-1)
        // here, and then no stored position is removed.
        animatedItems.remove(holder.getAdapterPosition());

        holder.getNewBadge(holder).clearAnimation();
        holder.getNewBadge(holder).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count follows the routes list live, so it changes as soon as the owner edits the
        // list.
        return routes.size();
    }
}
