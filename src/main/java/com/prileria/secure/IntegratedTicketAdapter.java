/*
 * Binds a list of route legs into expandable cards in a ListView and keeps an ordered list of
 * selected legs that is reported to a RouteChangeListener. The constructor seeds that selection in
 * non-integrated mode. getView draws each card through bindItem or bindDestination, then sets
 * checkbox and ticket-link visibility from the four mode flags and from PNRs stored in
 * SharedPreferences. A tap on a card runs onItemToggled, which edits selectedItems, redraws every
 * card with notifyDataSetChanged and calls the listener again. Card height work is posted to the
 * view's message queue so it runs after layout, and ticket links start ticket activities with a
 * PNR extra.
 */
package com.prileria.secure;

import androidx.room.Insert;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.AllMetroTicketActivity;
import com.teltevo.prileria.activities.GenerateTicketActivity;
import com.teltevo.prileria.activities.LastMileActivity;
import com.teltevo.prileria.models.directions.RecyclerViewItem;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.ui.DottedLineView;
import com.teltevo.prileria.viewmodels.MicroMobilityViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The last element of items is treated as the destination card, and every position check compares
 * against items.size() - 1.
 */
public class IntegratedTicketAdapter extends BaseAdapter {

    public final Context context;
    public final List<RecyclerViewItem> items;
    /**
     * Order matters: the constructor, onItemToggled and addItem each decide where a leg goes. The
     * listener is handed this same list object, not a copy.
     */
    public final List<RecyclerViewItem> selectedItems = new ArrayList<>();
    public final LayoutInflater inflater;

    /**
     * The four flags are fixed at construction. integratedMode picks which branch of getView runs,
     * and the others decide whether ticket links replace checkboxes.
     */
    public final boolean showTicketAction;
    public final boolean showMetroTicket;
    public final boolean integratedMode;
    public final boolean showAutoTicket;

    /**
     * Holds the positions of items whose type is auto. It is filled only when integratedMode is
     * true and stays empty otherwise.
     */
    public List<Integer> autoIndices;

    /**
     * Must be non-null, because the constructor calls it right away and onItemToggled calls it
     * after every tap.
     */
    public RouteChangeListener listener;
    public final LifecycleOwner owner;

    /**
     * Sets up the selection before the first bind and then reports it once through the listener.
     * In integrated mode the selection stays empty and the listener gets an empty list.
     */
    public IntegratedTicketAdapter(
            Context context,
            List<RecyclerViewItem> items,
            RouteChangeListener listener,
            boolean showTicketAction,
            boolean showMetroTicket,
            boolean showAutoTicket,
            boolean integratedMode,
            LifecycleOwner owner
    ) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.showTicketAction = showTicketAction;
        this.showMetroTicket = showMetroTicket;
        this.integratedMode = integratedMode;
        this.showAutoTicket = showAutoTicket;
        this.autoIndices = new ArrayList<>();
        this.owner = owner;

        // Non-integrated mode preselects each non-walk leg except the destination. For example,
        // walk, bus, walk, metro, destination yields the selection bus, metro.
        if (!integratedMode) {
            RecyclerViewItem firstItem = null;

            // The destination test uses indexOf, which finds the first element equal to item, so
            // the leg's position comes from that lookup and not from a loop counter.
            for (RecyclerViewItem item : items) {
                // ALWAYS skip walk
                if (item.getType().equalsIgnoreCase("walk")) {
                    continue;
                }
                // ALWAYS skip last destination
                if (isLastPosition(items.indexOf(item))) {
                    continue;
                }
                // skip the item added last
                if (firstItem == item) {
                    // firstItem is the leg added last, so the same instance is skipped only when
                    // it appears again with nothing but walks in between.
                    continue;
                }
                selectedItems.add(item);
                firstItem = item;
            }
        } else {
            // Collect indices of auto-items
            for (int i = 0; i < items.size(); i++) {
                // The type comparison ignores case, so "Auto" and "AUTO" are collected too.
                if (items.get(i).getType().equalsIgnoreCase("auto")) {
                    autoIndices.add(i);
                }
            }
        }

        // Always notify selection from the start
        listener.onSelectionChanged(selectedItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_small_it, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecyclerViewItem item = items.get(position);

        // ---------------- Common Checkbox / Ticket UI Logic ----------------
        if (selectedItems.contains(item)) {
            // Recycled views keep their old drawable, so the checkbox image is set again on every
            // bind from the current selection.
            holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.selected_checkbox));
        } else {
            holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.unselected_checkbox));
        }

        // The listener is bound again on each call because a recycled card may now show a
        // different item and position.
        holder.cardLayout.setOnClickListener(v -> onItemToggled(item, position, v));

        // ---------------- Destination Card ----------------
        if (isLastPosition(position)) {
            // The destination card returns here, before bindItem, so none of the ticket or
            // checkbox logic below applies to it.
            bindDestination(holder, item);
            return convertView;
        }

        bindItem(holder, item);

        // Every path through the integrated branch returns, so the non-integrated logic after it
        // never runs in this mode.
        if (integratedMode) {

            // With neither ticket flag set, integrated mode behaves as a plain picker and shows
            // only checkboxes.
            if (!showMetroTicket && !this.showAutoTicket) {
                holder.viewTicketText.setVisibility(View.GONE);

                if (selectedItems.contains(item)) {
                    holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.selected_checkbox));
                } else {
                    holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.unselected_checkbox));
                }

                // Hide checkbox for Walk or destination
                if (item.getType().equalsIgnoreCase("walk") || isLastPosition(position)) {
                    // Walk cards lose their checkbox. Transit cards show it again, because a
                    // recycled card may have hidden it.
                    holder.checkbox.setVisibility(View.GONE);
                } else {
                    holder.checkbox.setVisibility(View.VISIBLE);
                }

                return convertView;
            } else {

                // This branch runs when either showMetroTicket or showAutoTicket is true. The
                // journey PNR defaults to an empty string when nothing is stored, and only the
                // metro link below uses it.
                SharedPreferences sp = context.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
                String pnr = sp.getString("integrated_ticketing_pnr", "");

                // Hide checkbox for Walk or destination
                if ((item.getType().equalsIgnoreCase("walk")) || isLastPosition(position)) {
                    holder.checkbox.setVisibility(View.GONE);
                } else {
                    holder.checkbox.setVisibility(View.VISIBLE);
                }
                // Only a booked auto or a metro leg shows the ticket link below.
                holder.viewTicketText.setVisibility(View.GONE);

                // Each auto leg keeps its own PNR under a key built from its pos, so an item with
                // pos 3 reads "auto_3".
                if (item.getType().equalsIgnoreCase("auto")) {

                    // Create unique key for this auto item
                    String autoPnrKey = "auto_" + item.getPos();

                    // Retrieve stored pnr
                    String autoPnr = sp.getString(autoPnrKey, "");

                    // A stored PNR means the auto is booked. The status link replaces the
                    // checkbox, and its text is filled in later by loadPnrStatus when the result
                    // arrives.
                    if (!autoPnr.isEmpty()) {

                        Log.d("TAGS", " Inside PNR is not empty");
                        // Show ticket status and click to open ticket
                        holder.viewTicketText.setVisibility(View.VISIBLE);
                        holder.checkbox.setVisibility(View.GONE);
                        loadPnrStatus(autoPnr, holder.viewTicketText);

                        // autoPnr is effectively final, so the lambda captures this card's key
                        // value and opens the last-mile screen with it.
                        holder.viewTicketText.setOnClickListener(v -> openLastMile(autoPnr, v));

                    } else {

                        // Hide view ticket and show a checkbox
                        holder.viewTicketText.setVisibility(View.GONE);
                        holder.checkbox.setVisibility(View.VISIBLE);

                    }
                }

                // Metro legs take their link from the flag alone, with no per-leg key. Every metro
                // card opens the same journey-wide PNR.
                if (item.getType().equalsIgnoreCase("metro")) {

                    // When showMetroTicket is true, all metro cards hide their checkbox, so metro
                    // legs can no longer be tapped visually as selected.
                    if (showMetroTicket) {

                        // Show ticket status and click to open ticket
                        holder.viewTicketText.setVisibility(View.VISIBLE);
                        holder.checkbox.setVisibility(View.GONE);

                        holder.viewTicketText.setOnClickListener(v -> openAllMetroTickets(pnr, v));

                    } else {
                        // Hide view ticket and show a checkbox
                        holder.viewTicketText.setVisibility(View.GONE);
                        holder.checkbox.setVisibility(View.VISIBLE);
                    }
                }
            }

            return convertView;
        }

        // With neither showTicketAction nor showMetroTicket set, the card is a plain selectable
        // row. Checkbox visibility stays as bindItem left it: hidden for walk, shown for transit.
        if (!showTicketAction && !showMetroTicket) {
            // Default state -> checkbox allowed
            holder.viewTicketText.setVisibility(View.GONE);

            if (selectedItems.contains(item)) {
                holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.selected_checkbox));
            } else {
                holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.unselected_checkbox));
            }

            return convertView;
        }

        // ---------------- Ticket Booked State ----------------

        SharedPreferences sp = context.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
        // Reads the same journey-wide PNR key as the integrated branch. An empty value skips the
        // ticket-link block.
        String pnr = sp.getString("integrated_ticketing_pnr", "");

        // A stored PNR means the journey is booked, so fares are hidden, and only bus and metro
        // legs keep a ticket link.
        if (!pnr.isEmpty()) {
            // ---------------- Ticket State ON ----------------
            holder.fareText.setVisibility(View.GONE);
            holder.viewTicketText.setVisibility(View.VISIBLE);

            // openTicket picks the activity from the item's type. The lambda captures pnr as read
            // during this bind.
            if (item.getType().equalsIgnoreCase("bus") || item.getType().equalsIgnoreCase("metro")) {
                holder.viewTicketText.setOnClickListener(v -> openTicket(item, pnr, v));
            } else {
                holder.viewTicketText.setVisibility(View.GONE);
            }
        }

        // ---------------- Walk Hide Only ----------------
        if (item.getType().equalsIgnoreCase("walk")) {
            // Walk cannot have ticket, so keep UI normal
            return convertView;
        }

        // ---------------- Hide Checkbox for Ticketed Transit Items ----------------
        if (item.getType().equalsIgnoreCase("bus") && showTicketAction) {
            // The enclosing test already matched bus, so the checkbox is hidden for bus legs
            // whenever showTicketAction is true.
            if (!item.getType().equalsIgnoreCase("bus")) {
                holder.viewTicketText.setVisibility(View.GONE);
                return convertView;
            }
            holder.checkbox.setVisibility(View.GONE);
        } else if (item.getType().equalsIgnoreCase("metro") && showMetroTicket) {
            if (!item.getType().equalsIgnoreCase("metro")) {
                holder.viewTicketText.setVisibility(View.GONE);
                return convertView;
            }
            // The same rule applies to metro legs when showMetroTicket is true.
            holder.checkbox.setVisibility(View.GONE);
        } else {
            // Auto legs, and bus or metro legs whose flag is off, keep the checkbox that
            // bindByType made visible.
            return convertView;
        }


        return convertView;
    }


    /**
     * Binds a normal leg: header texts, then type-specific views, then a deferred dotted-line
     * resize, and finally fresh arrow listeners tied to this holder.
     */
    public final void bindItem(ViewHolder h, RecyclerViewItem item) {

        // The header is bound first so that type-specific binding can override its texts. bindWalk
        // replaces the depart and distance lines. A card reused from the destination shows them
        // and the dotted line again.
        h.departTimeText.setVisibility(View.VISIBLE);
        // These three visibilities are restored because bindDestination hides them and the view
        // may be reused here.
        h.distanceText.setVisibility(View.VISIBLE);
        h.dottedView.setVisibility(View.VISIBLE);
        bindHeader(h, item);
        bindByType(h, item);

        // Ensure correct initial size
        scheduleCardResize(h, false);

        // Both arrows are rebound on each call, so they always act on the holder passed in.
        h.expandArrow.setOnClickListener(v -> toggleExpand(h, v));
        h.stopsArrow.setOnClickListener(v -> toggleStops(h, v));
    }

    // ------------------- Destination View -------------------
    public final void bindDestination(ViewHolder h, RecyclerViewItem item) {
        // The top bar, expandable area, depart time, fare and ticket link all go, leaving one line
        // with the place name and the destination icon.
        h.topBar.setVisibility(View.GONE);
        h.expandableLayout.setVisibility(View.GONE);
        h.expandArrow.setVisibility(View.GONE);
        h.departTimeText.setVisibility(View.GONE);
        h.fareText.setVisibility(View.GONE);
        h.viewTicketText.setVisibility(View.GONE);

        // The name comes from the final entry of this item's stops. Without stops it falls back to
        // the literal "Destination".
        if (item.getStops() != null && !item.getStops().isEmpty()) {
            h.startStopText.setText(item.getStops().get(item.getStops().size() - 1).getName());
        } else {
            h.startStopText.setText("Destination");
        }

        // The text is set even though the view is hidden at the end of this method, so it is ready
        // if later code shows it.
        h.distanceText.setText("Destination");

        h.modeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dest_loc));
        h.checkbox.setVisibility(View.GONE);

        // Hide dotted line below last item
        h.dottedView.setVisibility(View.GONE);
        // distanceText is hidden here, and bindItem makes it visible again when the card is reused
        // for a normal leg.
        h.distanceText.setVisibility(View.GONE);
    }

    // ------------------- Main Header -------------------
    public final void bindHeader(ViewHolder h, RecyclerViewItem item) {
        // trimTime keeps only the first five characters, so a departure of "08:15:00" shows as
        // "Departs at 08:15".
        String depart = trimTime(item.getDeparture_time());

        h.startStopText.setText(item.getSrc());
        h.endStopText.setText(item.getDest());
        h.departTimeText.setText("Departs at " + depart);
        h.distanceText.setText("~" + item.getRoute_time() + " travel to " + item.getDest());
    }

    // ------------------- By Type -------------------
    public final void bindByType(ViewHolder h, RecyclerViewItem item) {
        // The type is lower-cased before the switch, and bindTransitItem receives that lower-case
        // string. The case-sensitive switches in getIconRes, getWhiteIconRes and buildRouteTitle
        // depend on it. Any other type gets only the header.
        switch (item.getType().toLowerCase()) {
            case "walk":
                bindWalk(h, item);
                break;
            case "bus":
            case "metro":
            case "auto":
                bindTransitItem(h, item, item.getType().toLowerCase());
                break;
        }
    }

    // ------------------- Walk -------------------
    public final void bindWalk(ViewHolder h, RecyclerViewItem item) {
        // This overrides the header line set by bindHeader, and its wording is "Depart at" rather
        // than "Departs at".
        h.departTimeText.setText("Depart at " + trimTime(item.getDeparture_time()));
        h.topBar.setVisibility(View.GONE);
        h.expandArrow.setVisibility(View.GONE);
        h.distanceText.setText("~" + item.getRoute_time() + " walk to " + item.getDest());
        // A dotted connector marks walking. bindTransitItem sets it back to solid, which matters
        // for recycled cards.
        h.dottedView.setDotted(true);
        h.modeIcon.setImageResource(R.drawable.ic_walk);
        h.checkbox.setVisibility(View.GONE);
        h.fareText.setVisibility(View.GONE);
        setLeftIcon(h.titleView, R.drawable.ic_walk);
    }

    // ------------------- Transit Item -------------------
    public final void bindTransitItem(ViewHolder h, RecyclerViewItem item, String type) {

        // A missing or malformed color from the item becomes black through parseColor, so the tint
        // call always gets a valid int.
        int color = parseColor(item.getColor());
        h.topBar.setBackgroundTintList(ColorStateList.valueOf(color));
        h.topBar.setVisibility(View.VISIBLE);

        h.dottedView.setDotted(false);

        // The title is cleaned after building: every occurrence of the substrings "UP" and "DOWN"
        // is removed, wherever it appears in the text.
        String top = buildRouteTitle(type, item);
        if (top.contains("UP")) {
            top = top.replace("UP", "");
        }
        if (top.contains("DOWN")) {
            top = top.replace("DOWN", "");
        }
        h.titleView.setText(top);

        int icon = getIconRes(type);
        h.modeIcon.setImageResource(icon);

        int left = getWhiteIconRes(type);
        setLeftIcon(h.titleView, left);

        // The fare is a double, so 25 shows as "₹25.0". A fare of exactly 0.0 hides the fare text.
        double actualPrice = item.getFare();
        if (type.equalsIgnoreCase("bus") || type.equalsIgnoreCase("metro")) {

            if (actualPrice != 0.0) {
                h.fareText.setVisibility(View.VISIBLE);
                h.fareText.setText("\u20b9" + actualPrice);
            } else {
                h.fareText.setVisibility(View.GONE);
            }

        } else {
            h.fareText.setVisibility(View.GONE);
        }

        // The first stop is where the leg is boarded, so it is not counted. Six stops give "5
        // Stops". getStops must be non-null here.
        int stops = item.getStops().size() - 1;
        h.stopsCountText.setText(stops + " Stops");

        String duration = "~" + item.getRoute_time();
        h.estimatedTimeText.setText(duration);

        // The stops list is built before the arrows are shown, so its height is already set when
        // the card is expanded.
        setupStopsList(h, item);

        // Bus and metro legs can expand to show stops. Auto legs never get the expand arrow, but
        // all three get a checkbox.
        if (type.equalsIgnoreCase("bus") || type.equalsIgnoreCase("metro")) {
            h.expandArrow.setVisibility(View.VISIBLE);
            h.checkbox.setVisibility(View.VISIBLE);
        }
        if (type.equalsIgnoreCase("auto")) {
            h.expandArrow.setVisibility(View.GONE);
            h.checkbox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 0 is skipped to match the count in bindTransitItem, so the list shows every stop after
     * the boarding one.
     */
    public final void setupStopsList(ViewHolder h, RecyclerViewItem item) {
        List<String> stops = new ArrayList<>();
        for (int i = 1; i < item.getStops().size(); i++) {
            stops.add(item.getStops().get(i).getName());
        }

        // A new adapter is created on every bind, so a recycled card never shows the previous
        // leg's stops.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_list_item_1,
                stops
        ) {
            @Override
            public View getView(int pos, View cv, ViewGroup parent) {
                View v = super.getView(pos, cv, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                // Each row is 14sp text with 8dp padding on the sides and 4dp above and below,
                // converted to pixels by AppUtils.dpToPx.
                tv.setTextSize(14);
                tv.setPadding(
                        AppUtils.dpToPx(8, context),
                        AppUtils.dpToPx(4, context),
                        AppUtils.dpToPx(8, context),
                        AppUtils.dpToPx(4, context)
                );
                return v;
            }
        };

        h.stopsList.setAdapter(adapter);
        // The list is given a fixed height equal to all of its rows, so every stop shows without
        // the inner list scrolling.
        setListViewHeightBasedOnChildren(h.stopsList);
    }

    // ------------------- Expand / Collapse -------------------
    private void toggleExpand(ViewHolder h, View v) {
        // The open state is read from the view itself rather than stored, so it stays correct when
        // a recycled card arrives already open.
        boolean open = h.expandableLayout.getVisibility() == View.VISIBLE;

        if (open) {
            h.expandableLayout.setVisibility(View.GONE);
            h.expandArrow.setRotation(0);
        } else {
            h.expandableLayout.setVisibility(View.VISIBLE);
            h.expandArrow.setRotation(180);
        }

        // The argument is true when this call opened the section and false when it closed it.
        scheduleCardResize(h, !open);
    }

    private void toggleStops(ViewHolder h, View v) {
        boolean open = h.stopsList.getVisibility() == View.VISIBLE;

        if (open) {
            h.stopsList.setVisibility(View.GONE);
            h.stopsArrow.setRotation(0);
            h.divider.setVisibility(View.GONE);
        } else {
            h.stopsList.setVisibility(View.VISIBLE);
            h.divider.setVisibility(View.VISIBLE);
            h.stopsArrow.setRotation(180);
        }

        // Toggling stops does not change the expanded state, so the resize is told whether the
        // expandable section is open right now.
        scheduleCardResize(h, h.expandableLayout.getVisibility() == View.VISIBLE);
    }

    // ------------------- Dotted Line Resize -------------------
    public final void scheduleCardResize(ViewHolder h, boolean expanding) {
        // Posting defers the work until after the current layout pass. At bind time the card's
        // height may still be zero.
        h.dottedView.post(() -> adjustCardHeight(h, expanding));
    }

    private void adjustCardHeight(ViewHolder h, boolean expanding) {

        // The height is read when the posted task runs, so it reflects the card as laid out at
        // that moment.
        int cardH = h.cardLayout.getHeight();
        int expW = 0;

        if (expanding) {
            // When expanding, the extra height is AppUtils.dpToPx(0, context) and is added to the
            // card height below.
            expW = AppUtils.dpToPx(0, context);
            // The stops list is re-measured only if it is showing, so its height matches its
            // current rows.
            if (h.stopsList.getVisibility() == View.VISIBLE) {
                setListViewHeightBasedOnChildren(h.stopsList);

            }
        }

        int newH = cardH + expW;

        ViewGroup.LayoutParams lp = h.dottedView.getLayoutParams();
        // The dotted connector is stretched to the full card height so the line runs from top to
        // bottom.
        lp.height = newH;
        h.dottedView.setLayoutParams(lp);
    }

    // ------------------- Click -> Toggle Item -------------------
    private void onItemToggled(RecyclerViewItem item, int position, View v) {

        // Walk cannot be selected
        if (item.getType().equalsIgnoreCase("walk")) {
            // Walk legs and the destination ignore taps, so the selection and the listener stay
            // untouched.
            return;
        }

        // Last destination cannot be selected
        if (isLastPosition(position)) {
            return;
        }

        // Special handling for METRO items
        if (item.getType().equalsIgnoreCase("metro")) {

            // All metro legs act as one group: one tap selects every metro leg or clears them all.
            boolean metroSelected = false;

            // Check if ANY metro item is already selected
            for (RecyclerViewItem selected : selectedItems) {
                if (selected.getType().equalsIgnoreCase("metro")) {
                    metroSelected = true;
                    break;
                }
            }

            // If any metro leg is already selected, every metro leg is removed, even ones not
            // tapped.
            if (metroSelected) {
                // Unselect ALL metro items
                Iterator<RecyclerViewItem> it = selectedItems.iterator();
                while (it.hasNext()) {
                    RecyclerViewItem r = it.next();
                    if (r.getType().equalsIgnoreCase("metro")) {
                        it.remove();
                    }
                }

            } else {
                // REMOVE all auto items because metro and auto cannot coexist
                Iterator<RecyclerViewItem> itAuto = selectedItems.iterator();
                // Selecting metro first drops every auto leg, so metro and auto legs are never
                // selected together.
                while (itAuto.hasNext()) {
                    RecyclerViewItem r = itAuto.next();
                    if (r.getType().equalsIgnoreCase("auto")) {
                        itAuto.remove();
                    }
                }
                // Metro legs are appended in items order after the existing selection. With
                // selection bus, a tap on either metro gives bus, metro1, metro2.
                for (RecyclerViewItem r : items) {
                    if (r.getType().equalsIgnoreCase("metro") &&
                            !selectedItems.contains(r)) {
                        selectedItems.add(r);
                    }
                }
            }

        } else if (item.getType().equalsIgnoreCase("auto")) {

            // Check if this specific AUTO item is already selected
            boolean autoSelected = selectedItems.contains(item);

            // REMOVE selected metro and auto items
            Iterator<RecyclerViewItem> it = selectedItems.iterator();
            // Any tap on an auto clears all metro and auto legs first, so at most one auto stays
            // selected. From bus, metro1, metro2, tapping auto gives bus, auto.
            while (it.hasNext()) {
                RecyclerViewItem r = it.next();
                if (r.getType().equalsIgnoreCase("metro") || r.getType().equalsIgnoreCase("auto")) {
                    it.remove();
                }
            }

            // SELECT only if it was NOT selected
            if (!autoSelected) {
                // autoSelected was captured before the clearing loop, so tapping the already
                // selected auto leaves no auto selected.
                selectedItems.add(item);
            }

        } else {

            // Normal toggle for non metro & auto items
            if (selectedItems.contains(item)) {
                // Bus legs, and any type not matched above, toggle on their own with no effect on
                // other legs.
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
        }

        // Every card is redrawn so that checkbox images match the new selection before the
        // listener sees it.
        notifyDataSetChanged();
        // The listener receives the adapter's own list, so changes it makes also change what the
        // cards show.
        listener.onSelectionChanged(selectedItems);
    }

    /**
     * Opens the last-mile screen for one auto booking, passing its PNR and a fixed call_from
     * marker.
     */
    private void openLastMile(String pnr, View view) {
        Intent intent = new Intent(context, LastMileActivity.class);
        intent.putExtra("last_mile_pnr", pnr);
        intent.putExtra("call_from", "integratedTicketing");
        context.startActivity(intent);

    }

    /**
     * Every metro card passes the same journey PNR, and the screen opened shows all metro tickets
     * for it.
     */
    private void openAllMetroTickets(String pnr, View view) {
        Intent intent = new Intent(context, AllMetroTicketActivity.class);
        intent.putExtra("pnr", pnr);
        intent.putExtra("call_from", "it_adapter");
        context.startActivity(intent);
    }

    private void openTicket(RecyclerViewItem item, String pnr, View view) {

        // Bus and metro go to different screens. Any other type starts nothing.
        if (item.getType().equalsIgnoreCase("bus")) {
            Intent intent = new Intent(context, GenerateTicketActivity.class);
            intent.putExtra("pnr", pnr);
            context.startActivity(intent);

        }

        if (item.getType().equalsIgnoreCase("metro")) {
            Intent intent = new Intent(context, AllMetroTicketActivity.class);
            intent.putExtra("pnr", pnr);
            intent.putExtra("call_from", "it_adapter");
            context.startActivity(intent);
        }

    }


    /**
     * Inserts a leg next to the selected leg it connects to, by comparing stop names. From A→B,
     * C→D, adding B→C matches at index 0 and gives A→B, B→C, C→D.
     */
    public final void addItem(RecyclerViewItem newItem) {
        if (selectedItems.contains(newItem)) {
            return; // no duplicates
        }

        // An empty selection takes the leg as its first element, with no chaining check.
        if (selectedItems.isEmpty()) {
            selectedItems.add(newItem); // First item
        } else {
            boolean inserted = false;

            // The scan stops at the first match, whether that is an insert before or after, so
            // only one link is tested per leg.
            for (int i = 0; i < selectedItems.size(); i++) {
                RecyclerViewItem current = selectedItems.get(i);

                // The new leg ends where current begins, so it goes in front of current.
                if (newItem.getDest().equals(current.getSrc())) {
                    selectedItems.add(i, newItem); // Insert before current
                    inserted = true;
                    break;
                }
                // The new leg starts where current ends, so it goes right after current.
                if (newItem.getSrc().equals(current.getDest())) {
                    selectedItems.add(i + 1, newItem); // Insert after current
                    inserted = true;
                    break;
                }
            }
            // If not inserted anywhere because it doesn't connect, just add at end
            if (!inserted) {
                // A leg that connects to nothing is appended. This method does not redraw the
                // cards or call the listener.
                selectedItems.add(newItem);
            }
        }
    }

    // ------------------- static methods -------------------
    public static Context getContext(IntegratedTicketAdapter adapter) {
        // Static access to the Context given at construction.
        return adapter.context;
    }

    /**
     * Sets a ListView's height to the sum of its rows so it can sit inside another scrolling view
     * at full size.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            Adapter listAdapter = listView.getAdapter();
            if (listAdapter == null) return;

            int totalHeight = 0;
            // Each row is built afresh with no recycled view, so this costs one getView call per
            // stop.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // Passing 0 for both specs means UNSPECIFIED in MeasureSpec, so each row reports
                // its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit between rows only. Three rows of 40px with a 2px divider give 120 + 2 ×
            // 2 = 124px.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            // Any failure, such as missing layout params, is printed and the list keeps its
            // previous height.
            e.printStackTrace();
        }
    }

    /**
     * Puts the icon at the start of the text at its natural size, with a 4dp gap converted by
     * AppUtils.dpToPx.
     */
    public final void setLeftIcon(TextView tv, int resId) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        tv.setCompoundDrawablePadding(AppUtils.dpToPx(4, context));
    }

    // ------------------- Helpers -------------------
    public final String capitalize(String s) {
        // Null or empty input is returned unchanged. Otherwise only the first character is
        // upper-cased, so "blue" becomes "Blue".
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Input shorter than five characters, or null, is returned as is. Longer input keeps
     * characters 0 to 4.
     */
    public final String trimTime(String t) {
        if (t == null || t.length() < 5) return t;
        return t.substring(0, 5);
    }

    /**
     * Metro titles get " LINE" after the route. Route "blue" with heading "towards Airport" gives
     * "Blue LINE -  Airport", with two spaces after the dash.
     */
    public final String buildRouteTitle(String type, RecyclerViewItem item) {
        String r = capitalize(item.getRoute());
        if (type.equals("metro")) {
            r += " LINE";
        }
        return r + item.getTripHeading().replace("towards", " - ");
    }

    /**
     * The type must be lower-case, and any unmatched type falls back to the walk icon.
     */
    public final int getIconRes(String type) {
        switch (type) {
            case "bus":
                return R.drawable.ic_bus;
            case "metro":
                return R.drawable.ic_metro;
            case "auto":
                return R.drawable.ic_auto;
            default:
                return R.drawable.ic_walk;
        }
    }


    /**
     * These are the white variants drawn on the colored top bar. Unknown types reuse the normal
     * walk icon.
     */
    public final int getWhiteIconRes(String type) {
        switch (type) {
            case "bus":
                return R.drawable.ic_bus_white;
            case "metro":
                return R.drawable.ic_metro_white;
            case "auto":
                return R.drawable.ic_auto_white;
            default:
                return R.drawable.ic_walk;
        }
    }

    /**
     * With an empty items list, size - 1 is -1, so no real position counts as last.
     */
    public final boolean isLastPosition(int pos) {
        return pos == items.size() - 1;
    }

    /**
     * Any exception from Color.parseColor, including one from a malformed string, becomes black.
     */
    public final int parseColor(String c) {
        try {
            return Color.parseColor(c);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Caches the views of one card_small_it layout. getView stores it as the view's tag and reads
     * it back when the row is recycled.
     */
    public static class ViewHolder {
        public TextView titleView, startStopText, departTimeText;
        public TextView distanceText, viewTicketText, stopsCountText;
        public TextView estimatedTimeText, fareText, endStopText;
        public ImageView expandArrow, stopsArrow, checkbox, modeIcon, circleIcon;
        public FrameLayout topBar;
        public LinearLayout expandableLayout, cardLayout;
        public ListView stopsList;
        public DottedLineView dottedView;
        public View divider;

        /**
         * Every lookup runs once per inflated card, which is why getView reuses the holder for
         * recycled views.
         */
        public ViewHolder(View v) {

            titleView = v.findViewById(R.id.tv_top_bar_text);
            startStopText = v.findViewById(R.id.tv_start_stop_name);
            departTimeText = v.findViewById(R.id.tv_depart_time);
            distanceText = v.findViewById(R.id.tv_distance);
            viewTicketText = v.findViewById(R.id.tv_view_ticket);
            fareText = v.findViewById(R.id.tv_fare);
            endStopText = v.findViewById(R.id.tv_end_stop_name);

            expandArrow = v.findViewById(R.id.iv_expand_arrow);
            stopsArrow = v.findViewById(R.id.iv_stops_down_arrow);

            topBar = v.findViewById(R.id.card_top_bar);
            expandableLayout = v.findViewById(R.id.ll_expandable);
            stopsList = v.findViewById(R.id.lv_stops);

            dottedView = v.findViewById(R.id.dotted_view);
            cardLayout = v.findViewById(R.id.card);

            checkbox = v.findViewById(R.id.checkbox);
            circleIcon = v.findViewById(R.id.iv_circle);

            stopsCountText = v.findViewById(R.id.tv_stops_count);
            estimatedTimeText = v.findViewById(R.id.tv_estimated_time);
            divider = v.findViewById(R.id.view_1);

            modeIcon = v.findViewById(R.id.iv_mode);
        }
    }

    /**
     * Called from the constructor and after each tap, always with the adapter's live selectedItems
     * list.
     */
    public interface RouteChangeListener {
        void onSelectionChanged(List<RecyclerViewItem> selected);
    }

    /**
     * Asks for the booking status of one auto PNR and writes it into tv when the result arrives.
     */
    public final void loadPnrStatus(String pnr, TextView tv) {
        // A new MicroMobilityViewModel is created on each call, and observation is tied to the
        // owner given at construction.
        MicroMobilityViewModel vm = new MicroMobilityViewModel();
        // The observer may run after the card has scrolled away, so it writes to whatever text
        // view was passed in.
        vm.getPnrStatus(pnr).observe(owner, result -> {
            setPnrStatusText(tv, result);
        });
    }

    public static void setPnrStatusText(TextView tv, InitiateResponse result) {
        // The text is changed only when the result is non-null and its message equals "success",
        // ignoring case.
        if (result == null || !result.getMessage().equalsIgnoreCase("success")) return;

        result.getData().getStatus();
        // Without service details or a status, the text keeps whatever it had before.
        if (result.getData().getServiceDetails() == null ||
                result.getData().getServiceDetails().getStatus() == null) return;

        // The status is shown as received, except that "dropped" in any case is shown as
        // "Completed".
        String status = result.getData().getServiceDetails().getStatus();

        // If status is dropped -> show Completed
        if (status.equalsIgnoreCase("dropped")) {
            tv.setText("Completed");
        } else {
            tv.setText(status);
        }
    }
}
