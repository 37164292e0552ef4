/*
 * Fills an expandable list of journey legs. Each group is a RecyclerViewItem header from
 * _listDataHeader, its children are the Stop list stored under that header in _listDataChild, and
 * _listDataRoute holds a route label at the same index. getGroupView binds a leg card whose look
 * depends on the header's route and type strings, and getChildView binds each stop row. Both store
 * the views they find in public fields, which applyRouteColor then tints, so a row must be bound
 * before it is coloured. Taps open map navigation or the ticket screen, or report a parking choice
 * to the listener.
 */
package com.prileria.secure;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.teltevo.prileria.R;
import com.teltevo.prileria.activities.MetroValueActivity;
import com.teltevo.prileria.models.directions.AvailableOptions;
import com.teltevo.prileria.models.directions.RecyclerViewItem;
import com.teltevo.prileria.models.directions.Stop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteListAdapter extends BaseExpandableListAdapter {

    /**
     * These view references are shared across bindings. Each getGroupView or getChildView call
     * overwrites them with views from the row it is binding, and applyRouteColor acts on whatever
     * they hold at that moment.
     */
    public RelativeLayout busRouteLayout;

    public TextView bookTicketText;
    /**
     * upLineIcon is set only when an intermediate stop row is bound, and it stays null until then.
     */
    public ImageView startIcon, middleIcon, sourceIcon, terminalIcon, upLineIcon;
    public ImageView lowerIcon;

    /**
     * These station names go to the ticket screen. The ticket button shows only when both are
     * non-empty.
     */
    public String fromStation, toStation;
    public final Context _context;
    /**
     * Headers are read by position and also act as keys into _listDataChild, so each header must
     * be a key there or the child lookups fail.
     */
    public final ArrayList<RecyclerViewItem> _listDataHeader;
    public final HashMap<RecyclerViewItem, List<Stop>> _listDataChild;
    /**
     * Read by group position, in step with _listDataHeader.
     */
    public final ArrayList<String> _listDataRoute;
    /**
     * Receives parking choices from onParkingClick. It may be null, and then taps are ignored.
     */
    public ParkingSelectionListener listener;


    /**
     * The station names come from StringDecryptor constants, not from the caller.
     */
    public RouteListAdapter(Context context, ArrayList<RecyclerViewItem> listDataHeader,
                            HashMap<RecyclerViewItem, List<Stop>> listChildData,
                            ArrayList<String> listDataType, ParkingSelectionListener listener) {
        this.fromStation = StringDecryptor.decrypt(-214214801200967l);
        this.toStation = StringDecryptor.decrypt(-214219096168263l);
        this._context = context;
        this._listDataChild = listChildData;
        this._listDataHeader = listDataHeader;
        this._listDataRoute = listDataType;
        this.listener = listener;
    }

    public RouteListAdapter(Context context, ArrayList<RecyclerViewItem> listDataHeader,
                            HashMap<RecyclerViewItem, List<Stop>> listChildData,
                            ArrayList<String> listDataType, ParkingSelectionListener listener, String fromStation, String toStation) {
        // The parameters below replace the value set here, so fromStation and toStation end up as
        // the values passed in.
        this.fromStation = StringDecryptor.decrypt(-214223391135559l);
        StringDecryptor.decrypt(-214227686102855l);
        this._context = context;
        this._listDataChild = listChildData;
        this._listDataHeader = listDataHeader;
        this._listDataRoute = listDataType;
        this.listener = listener;
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Any failure in the lookup, such as a header missing from the map or a position out of
        // range, is logged and answered with a new empty Stop instead of an exception.
        try {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
        } catch (Exception e) {
            e.printStackTrace();
            return new Stop();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    /**
     * convertView is never reused here. Each call inflates a new row, so every child view is bound
     * from scratch.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The service returned for the name from StringDecryptor is cast to LayoutInflater, so
        // that name must identify the inflater service.
        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(StringDecryptor.decrypt(-214231981070151l));
        final String stopName = ((Stop) getChild(groupPosition, childPosition)).getName();

        View pView;

        // The last child reuses the full leg-card layout and hides all but the stop name and the
        // line icons.
        if (isLastChild) {

            TextView terminalStopText, startLocationText;
            ImageView expand;
            RelativeLayout vehicleLayout;
            TextView stopsCountText, towardsText, departsText, vehicleIdText, fareText;

            pView = infalInflater.inflate(R.layout.route_list_main, null);

            expand = pView.findViewById(R.id.iv_expand);
            busRouteLayout = pView.findViewById(R.id.rl_bus_route);
            vehicleLayout = pView.findViewById(R.id.rl_vehicle_info);
            bookTicketText = pView.findViewById(R.id.tv_book_metro_tkt);
            startLocationText = pView.findViewById(R.id.tv_source);
            towardsText = pView.findViewById(R.id.tv_towards);
            departsText = pView.findViewById(R.id.tv_departs);
            stopsCountText = pView.findViewById(R.id.tv_stops_count);
            terminalStopText = pView.findViewById(R.id.tv_terminal_stop);
            vehicleIdText = pView.findViewById(R.id.tv_vehicle_id);
            fareText = pView.findViewById(R.id.tv_fare);
            startIcon = pView.findViewById(R.id.iv_0);
            middleIcon = pView.findViewById(R.id.iv_1);
            lowerIcon = pView.findViewById(R.id.iv_2);
            sourceIcon = pView.findViewById(R.id.iv_source_location);
            terminalIcon = pView.findViewById(R.id.iv_terminal_location);

            bindBookTicketClick(bookTicketText);

            busRouteLayout.setVisibility(View.GONE);

            vehicleLayout.setVisibility(View.GONE);
            towardsText.setVisibility(View.GONE);
            stopsCountText.setVisibility(View.GONE);
            terminalStopText.setVisibility(View.GONE);
            fareText.setVisibility(View.GONE);
            expand.setVisibility(View.GONE);

            // Only the final group keeps its stop label and its start and source markers. This
            // check counts map entries while the check below counts headers, so they pick the same
            // group only while both sizes match.
            if (groupPosition != getGroupCount() - 1) {
                startLocationText.setVisibility(View.GONE);
                startIcon.setVisibility(View.GONE);
                middleIcon.setVisibility(View.GONE);
                lowerIcon.setVisibility(View.GONE);
                sourceIcon.setVisibility(View.GONE);
            }

            startLocationText.setText(stopName);

            // applyRouteColor makes middleIcon and lowerIcon visible, so the visibility lines
            // after it must stay after it to take effect.
            applyRouteColor(_listDataHeader.get(groupPosition).getColor(), false);

            lowerIcon.setVisibility(View.GONE);

            // Example: with 3 headers, group 2 hides the middle line under its last stop, while
            // groups 0 and 1 keep it visible.
            if (groupPosition == _listDataHeader.size() - 1)
                middleIcon.setVisibility(View.GONE);
            else
                middleIcon.setVisibility(View.VISIBLE);

        } else {
            // Intermediate stops use a smaller row, and its up_line view becomes upLineIcon for
            // later tinting.
            pView = infalInflater
                    .inflate(R.layout.route_list_intermediate, null);

            TextView stopText = pView.findViewById(R.id.tv_stop_name);
            upLineIcon = pView.findViewById(R.id.up_line);

            stopText.setText(stopName);
            // middleIcon still refers to the view from the last bound group or last-child row, not
            // to a view in this layout.
            middleIcon.setVisibility(View.VISIBLE);


            // The stop name is hidden for groups whose route label matches this constant, ignoring
            // case, so the row shows only its line.
            if (_listDataRoute.get(groupPosition).equalsIgnoreCase(StringDecryptor.decrypt(-214300700546887l)))
                stopText.setVisibility(View.GONE);


        }
        return pView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if the header at this position is not a key in
        // _listDataChild.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's Stop list, not its header.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        // Counts map entries, not headers, so positions line up only when both collections have
        // the same size.
        return this._listDataChild.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(StringDecryptor.decrypt(-214322175383367l));
            convertView = inflater.inflate(R.layout.route_list_main, null);
        }

        // Each lookup also refreshes the shared icon fields, so applyRouteColor later tints this
        // row.
        RelativeLayout mainCard = convertView.findViewById(R.id.rl_info);
        busRouteLayout = convertView.findViewById(R.id.rl_bus_route);
        View cabParking = convertView.findViewById(R.id.parking_details);
        RelativeLayout vehicleLayout = convertView.findViewById(R.id.rl_vehicle_info);
        RelativeLayout walkLayout = convertView.findViewById(R.id.rl_navigate);
        bookTicketText = convertView.findViewById(R.id.tv_book_metro_tkt);
        TextView tripTime = convertView.findViewById(R.id.tv_trip_time);
        LinearLayout availableOptions = convertView.findViewById(R.id.ll_available_options);
        ImageView modeText = convertView.findViewById(R.id.iv_mode);
        ImageView modeIcon = convertView.findViewById(R.id.iv_walk);
        ImageView expand = convertView.findViewById(R.id.iv_expand);
        TextView parkingName = convertView.findViewById(R.id.tv_parking_name);
        TextView parkingGate = convertView.findViewById(R.id.tv_parking_meta);

        TextView routeText = convertView.findViewById(R.id.tv_route);
        TextView startLocationText = convertView.findViewById(R.id.tv_source);
        TextView towardsText = convertView.findViewById(R.id.tv_towards);
        TextView departsText = convertView.findViewById(R.id.tv_departs);
        TextView stopsCountText = convertView.findViewById(R.id.tv_stops_count);
        TextView terminalStopText = convertView.findViewById(R.id.tv_terminal_stop);
        TextView vehicleIdText = convertView.findViewById(R.id.tv_vehicle_id);
        TextView fareText = convertView.findViewById(R.id.tv_fare);
        TextView changeHereText = convertView.findViewById(R.id.tv_change_here);
        startIcon = convertView.findViewById(R.id.iv_0);
        middleIcon = convertView.findViewById(R.id.iv_1);
        lowerIcon = convertView.findViewById(R.id.iv_2);

        bindBookTicketClick(bookTicketText);
        sourceIcon = convertView.findViewById(R.id.iv_source_location);
        terminalIcon = convertView.findViewById(R.id.iv_terminal_location);

        // A recycled row keeps the state of the group it last showed, so listeners and
        // visibilities are reset here before any branch sets them again.
        walkLayout.setOnClickListener(null);
        walkLayout.setClickable(false);
        mainCard.setOnClickListener(null);
        mainCard.setClickable(false);
        cabParking.setVisibility(View.GONE);
        availableOptions.setVisibility(View.GONE);
        tripTime.setVisibility(View.GONE);
        terminalStopText.setVisibility(View.VISIBLE);

        // The change marker and start line appear on every group after the first, except group 1
        // when group 0's type matches the constant. In that case groups 0 and 1 hide it and group
        // 2 shows it.
        if (groupPosition != 0) {
            if (!(_listDataHeader.get(0).getType().equalsIgnoreCase(StringDecryptor.decrypt(-214390894860103l)) && groupPosition == 1)) {
                startIcon.setVisibility(View.VISIBLE);
                changeHereText.setVisibility(View.VISIBLE);
            } else {
                startIcon.setVisibility(View.INVISIBLE);
                changeHereText.setVisibility(View.GONE);
            }
        } else {
            startIcon.setVisibility(View.INVISIBLE);
            changeHereText.setVisibility(View.GONE);
        }

        // Walking leg: it gets a walk icon, grey italic route text and the dotted line style
        // through applyRouteColor(..., true).
        if (_listDataHeader.get(groupPosition).getRoute().equalsIgnoreCase(StringDecryptor.decrypt(-214425254598471l))) {

            String walkText = StringDecryptor.decrypt(-214446729434951l)
                    + _listDataHeader.get(groupPosition).getRoute_time();
            startLocationText.setText(_listDataHeader.get(groupPosition).getSrc());
            modeText.setVisibility(View.GONE);
            modeIcon.setVisibility(View.VISIBLE);
            routeText.setVisibility(View.VISIBLE);
            routeText.setText(StringDecryptor.decrypt(-214472499238727l));
            routeText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            routeText.setTextColor(ResourcesCompat.getColor(_context.getResources(),
                    R.color.grey, null));
            modeIcon.setImageDrawable(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.ic_walk, null));
            modeIcon.setColorFilter(ContextCompat.getColor(_context, R.color.black),
                    PorterDuff.Mode.SRC_IN);
            // This replaces the text set a few lines above, so the label shows the constant prefix
            // followed by getRoute_time().
            routeText.setText(walkText);
            // The first child stop gives the terminal name. getChild supplies an empty Stop if the
            // group has none.
            terminalStopText.setText(((Stop) getChild(groupPosition, 0)).getName());
            if (groupPosition != _listDataHeader.size() - 1)
                terminalStopText.setVisibility(View.GONE);
            else
                terminalStopText.setVisibility(View.VISIBLE);
            stopsCountText.setVisibility(View.GONE);
            vehicleLayout.setVisibility(View.GONE);
            towardsText.setVisibility(View.GONE);
            departsText.setVisibility(View.GONE);
            fareText.setVisibility(View.GONE);
            expand.setVisibility(View.GONE);
            // Walking legs get a 12dp lower line and the transit branch sets 70dp, so a recycled
            // row is reset in either case.
            lowerIcon.getLayoutParams().height = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 12, _context.getResources().getDisplayMetrics());

            applyRouteColor(_listDataHeader.get(groupPosition).getColor(), true);

        } else if (_listDataHeader.get(groupPosition).getRoute().equalsIgnoreCase(StringDecryptor.decrypt(-214493974075207l))) {
            // This branch only changes the start text and hides the vehicle block. Other views
            // keep what the reset above or an earlier binding gave them.
            startLocationText.setText(StringDecryptor.decrypt(-214515448911687l));
            vehicleLayout.setVisibility(View.GONE);

        } else if (_listDataHeader.get(groupPosition).getRoute().equalsIgnoreCase(StringDecryptor.decrypt(-214536923748167l))) {
            startLocationText.setText(_listDataHeader.get(groupPosition).getSrc());
            terminalStopText.setText(_listDataHeader.get(groupPosition).getDest());
        } else {


            try {
                // The count leaves out the first stop, so a group with 5 children shows 4 plus the
                // suffix. The catch covers a header missing from the map.
                int stopsCount = getChildrenCount(groupPosition) - 1;
                stopsCountText.setText(stopsCount + StringDecryptor.decrypt(-214541218715463l));
            } catch (Exception e) {
                stopsCountText.setText(StringDecryptor.decrypt(-214571283486535l));
            }

            towardsText.setText(_listDataHeader.get(groupPosition).getTripHeading());

            // Zero dp converts to 0 pixels, so setMargins clears the left, top and bottom margins
            // before the 21dp start margin is applied.
            int px = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 0,
                    _context.getResources().getDisplayMetrics());


            ((RelativeLayout.LayoutParams) middleIcon.getLayoutParams()).setMargins(px,
                    px, 0, px);
            ((RelativeLayout.LayoutParams) middleIcon.getLayoutParams()).setMarginStart((int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 21, _context.getResources().getDisplayMetrics()));
            middleIcon.getLayoutParams().height = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 12, _context.getResources().getDisplayMetrics());
            middleIcon.getLayoutParams().width = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 2, _context.getResources().getDisplayMetrics());
            middleIcon.requestLayout();

            ((RelativeLayout.LayoutParams) lowerIcon.getLayoutParams()).setMargins(px,
                    px, 0, px);
            ((RelativeLayout.LayoutParams) lowerIcon.getLayoutParams()).setMarginStart((int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 21, _context.getResources().getDisplayMetrics()));
            lowerIcon.getLayoutParams().height = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 12, _context.getResources().getDisplayMetrics());
            lowerIcon.getLayoutParams().width = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 2, _context.getResources().getDisplayMetrics());
            lowerIcon.requestLayout();

            // 8dp is converted to pixels and halved for padding. At density 2.0 that is 16 pixels,
            // giving 8 pixels top and bottom.
            int px0 = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 8,
                            _context.getResources().getDisplayMetrics());
            int px0_ = px0 / 2;

            // Parking leg: it shows the car-and-bike icon, parking name, gate and rates, and makes
            // both the navigate row and the card tappable.
            if (_listDataHeader.get(groupPosition).getType().equalsIgnoreCase(StringDecryptor.decrypt(-214601348257607l))) {
                // 185 by 60 are raw pixels, not dp like the other sizes here.
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(185, 60);

                modeText.setPadding(0, px0_, 0, px0_);
                modeText.setLayoutParams(params);

                Glide.with(_context)
                        .load(ResourcesCompat.getDrawable(_context.getResources(),
                                R.drawable.ic_car_bike, null))
                        .into(modeText);

                modeText.setColorFilter(ContextCompat.getColor(_context, R.color.white)
                );

                cabParking.setVisibility(View.VISIBLE);

                parkingName.setText(StringDecryptor.decrypt(-214635707995975l)
                        + _listDataHeader.get(groupPosition).getMetaInfo().getParking_name());

                parkingGate.setText(_listDataHeader.get(groupPosition).getMetaInfo().getParking_gate());

                bindParkingRates(convertView, _listDataHeader.get(groupPosition).getAvailableOptions());

                // Coordinates are lat, a constant separator, then lon, taken from the first two
                // stops. A parking leg therefore needs at least two stops, or get(1) throws.
                String source = _listDataHeader.get(groupPosition).getStops().get(0).getLat() +
                        StringDecryptor.decrypt(-214674362701639l) +
                        _listDataHeader.get(groupPosition).getStops().get(0).getLon();
                String destination = _listDataHeader.get(groupPosition).getStops().get(1).getLat() +
                        StringDecryptor.decrypt(-214682952636231l) +
                        _listDataHeader.get(groupPosition).getStops().get(1).getLon();

                // The lambdas capture this row's coordinates and groupPosition. Other branches
                // leave the listeners cleared by the reset above.
                walkLayout.setOnClickListener(v -> onNavigateClick(source, destination, v));
                mainCard.setOnClickListener(v -> onParkingClick(groupPosition, v));

                stopsCountText.setVisibility(View.GONE);

                expand.setVisibility(View.GONE);
            } else if (_listDataHeader.get(groupPosition).getType().equalsIgnoreCase(StringDecryptor.decrypt(-214691542570823l))) {
                // Options branch: one item_last_mile view is added per AvailableOptions entry.
                availableOptions.setVisibility(View.VISIBLE);
                towardsText.setVisibility(View.GONE);
                // Clearing first keeps a recycled row from holding another group's options.
                availableOptions.removeAllViews();
                for (AvailableOptions options : _listDataHeader.get(groupPosition).getAvailableOptions())
                    availableOptions.addView(createOptionView(options, availableOptions));
            } else {
                stopsCountText.setVisibility(View.VISIBLE);
                expand.setVisibility(View.VISIBLE);

                cabParking.setVisibility(View.GONE);
                tripTime.setVisibility(View.GONE);


                // The route label picks the mode icon. The ticket button appears only in the
                // metro-icon branch, and only when both station names are non-empty.
                if (_listDataRoute.get(groupPosition).equalsIgnoreCase(StringDecryptor.decrypt(-214734492243783l))) {
                    modeText.setBackground(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.ic_metro_white, null));
                    if (!(fromStation.isEmpty()) && !(toStation.isEmpty()))
                        bookTicketText.setVisibility(View.VISIBLE);
                    else
                        bookTicketText.setVisibility(View.GONE);
                }
                else if (_listDataRoute.get(groupPosition).equalsIgnoreCase(StringDecryptor.decrypt(-214760262047559l))) {
                    // This branch shows fare and distance instead of a stop count, and
                    // getDistance() / 1000.0f turns 2500 into 2.5. It reads the first available
                    // option, so that list must not be empty.
                    modeText.setBackground(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.ic_auto_white, null));
                    bookTicketText.setVisibility(View.GONE);
                    expand.setVisibility(View.GONE);
                    stopsCountText.setVisibility(View.GONE);
                    towardsText.setTypeface(ResourcesCompat.getFont(_context, R.font.inter_medium));
                    towardsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    towardsText.setVisibility(View.VISIBLE);
                    towardsText.setText(StringDecryptor.decrypt(-214781736884039l)
                            + _context.getResources().getString(R.string.rupees)
                            + _listDataHeader.get(groupPosition).getAvailableOptions().get(0).getFare()
                            + StringDecryptor.decrypt(-214859046295367l)
                            + _listDataHeader.get(groupPosition).getDistance() / 1000.0f
                            + StringDecryptor.decrypt(-214884816099143l));
                    tripTime.setVisibility(View.VISIBLE);
                    tripTime.setText(_listDataHeader.get(groupPosition).getAvailableOptions().get(0).getTime()
                            + StringDecryptor.decrypt(-214901995968327l));
                } else {

                    // Any other route label falls back to the bus icon with no ticket button.
                    modeText.setBackground(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.ic_bus_white, null));

                    bookTicketText.setVisibility(View.GONE);
                }
            }

            modeText.setVisibility(View.VISIBLE);
            modeIcon.setVisibility(View.GONE);
            routeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            routeText.setTextColor(ResourcesCompat.getColor(_context.getResources(), R.color.white, null));

            startLocationText.setText(_listDataHeader.get(groupPosition).getSrc());
            terminalStopText.setText(_listDataHeader.get(groupPosition).getDest());
            vehicleIdText.setText(_listDataHeader.get(groupPosition).getVehicle_id());
            routeText.setText(_listDataHeader.get(groupPosition).getRoute());

            // This must follow the field lookups above, since applyRouteColor tints the icons
            // those fields now point to.
            applyRouteColor(_listDataHeader.get(groupPosition).getColor(), false);

            // These lines run after every type branch, so the visibility set here for
            // vehicleLayout, towardsText, departsText and fareText overrides what a branch set.
            vehicleLayout.setVisibility(View.VISIBLE);
            towardsText.setVisibility(View.VISIBLE);
            departsText.setVisibility(View.GONE);
            fareText.setVisibility(View.VISIBLE);

            // Transit legs get a 70dp lower line, compared with 12dp for walking legs.
            lowerIcon.getLayoutParams().height = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 70, _context.getResources().getDisplayMetrics());

        }

        return convertView;
    }

    private void onParkingClick(int groupPosition, View view) {
        // The header's parking id and its stops go to the listener. Nothing happens when no
        // listener was supplied.
        if (listener != null) {
            listener.onParkingSelected(_listDataHeader.get(groupPosition).getMetaInfo().getParking_id(),
                    _listDataHeader.get(groupPosition).getStops());
        }
    }


    /**
     * The tapped view is unused. Navigation depends only on the captured coordinates.
     */
    private void onNavigateClick(String source, String destination, View view) {
        openMapNavigation(source, destination);
    }

    /**
     * Starts MetroValueActivity with both station names and a third fixed extra, all keyed by
     * StringDecryptor constants. The station fields are read when the tap happens, not when the
     * row is bound.
     */
    private void openMetroActivity(View view) {

        Intent intent = new Intent(_context, MetroValueActivity.class);

        intent.putExtra(StringDecryptor.decrypt(-215722334721863l), fromStation);
        intent.putExtra(StringDecryptor.decrypt(-215782464264007l), toStation);
        intent.putExtra(StringDecryptor.decrypt(-215834003871559l), StringDecryptor.decrypt(-215872658577223l));

        _context.startActivity(intent);
    }

    // Opens the metro ticket screen when the given view is tapped
    public final void bindBookTicketClick(TextView view) {
        view.setOnClickListener(v -> openMetroActivity(v));
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called from onParkingClick with the parking id and the header's stops.
     */
    public interface ParkingSelectionListener {
        void onParkingSelected(int id, ArrayList<Stop> stopArrayList);
    }

    public interface RouteSelectionListener {
        void onRouteSelected(String urlTFL);
    }

    /**
     * Inflates with the container as parent but not attached, so the caller adds the view. Every
     * option shows the same ic_auto image.
     */
    public final View createOptionView(AvailableOptions options, ViewGroup optionsVpContainer) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.item_last_mile, optionsVpContainer, false);

        ImageView optionImage = view.findViewById(R.id.item_image);
        TextView optionName = view.findViewById(R.id.item_text_below_image);
        TextView optionPrice = view.findViewById(R.id.item_text_right);

        optionImage.setImageDrawable(ContextCompat.getDrawable(_context, R.drawable.ic_auto));
        optionName.setText(options.getName());
        // The price text is the rupees string followed by getFare().
        optionPrice.setText(_context.getResources().getText(R.string.rupees) + options.getFare());

        return view;
    }

    public final void openMapNavigation(String source, String destination) {
        // The URI is a constant prefix, the destination, a constant separator and the source. The
        // intent action and target package also come from StringDecryptor.
        Uri gmmIntentUri = Uri.parse(StringDecryptor.decrypt(-214949240608583l) + destination +
                StringDecryptor.decrypt(-215039434921799l) + source);
        Intent mapIntent = new Intent(StringDecryptor.decrypt(-215073794660167l), gmmIntentUri);
        mapIntent.setPackage(StringDecryptor.decrypt(-215189758777159l));
        // resolveActivity is checked first because startActivity throws ActivityNotFoundException
        // when no installed app handles the intent. Otherwise a short toast is shown.
        if (mapIntent.resolveActivity(_context.getPackageManager()) != null) {
            _context.startActivity(mapIntent);
        } else {
            Toast.makeText(_context.getApplicationContext(), StringDecryptor.decrypt(-215314312828743l), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tints the route drawables with colorString and applies them to the shared icon fields, which
     * must already point at the row being bound. Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    public final void applyRouteColor(String colorString, boolean isWalkTransfer) {
        Drawable roundPlainBox = DrawableCompat.wrap(ContextCompat.getDrawable(_context, R.drawable.round_plain_box));
        Drawable blueHollowDot = DrawableCompat.wrap(ContextCompat.getDrawable(_context, R.drawable.blue_hollow_dot));
        DrawableCompat.setTint(blueHollowDot, Color.parseColor(colorString));
        Drawable verticalLine = DrawableCompat.wrap(ContextCompat.getDrawable(_context, R.drawable.vertical_line));
        DrawableCompat.setTint(verticalLine, Color.parseColor(colorString));

        // Transit style: a solid tinted box and lines, with the middle and lower lines forced
        // visible.
        if (!isWalkTransfer) {
            DrawableCompat.setTint(roundPlainBox, Color.parseColor(colorString));
            busRouteLayout.setBackground(roundPlainBox);

            // upLineIcon stays null until an intermediate stop row has been bound.
            if (upLineIcon != null)
                upLineIcon.setBackground(verticalLine);

            // The same verticalLine drawable object becomes the background of several views.
            startIcon.setBackground(verticalLine);
            middleIcon.setBackground(verticalLine);
            lowerIcon.setBackground(verticalLine);
            sourceIcon.setBackground(blueHollowDot);
            terminalIcon.setBackground(blueHollowDot);
            middleIcon.setVisibility(View.VISIBLE);
            lowerIcon.setVisibility(View.VISIBLE);
        } else {
            // Walking style: the box uses a fixed colour from StringDecryptor instead of
            // colorString. The middle and lower icons become 7 by 28dp dotted segments with 10dp
            // margins and a 19dp start margin.
            DrawableCompat.setTint(roundPlainBox, Color.parseColor(StringDecryptor.decrypt(-215687974983495l)));
            busRouteLayout.setBackground(roundPlainBox);

            Drawable verticalDots = DrawableCompat.wrap(ContextCompat.getDrawable(_context, R.drawable.vertical_dots));

            if (upLineIcon != null)
                upLineIcon.setBackground(verticalLine);

            startIcon.setBackground(verticalLine);

            int px = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 10, _context.getResources().getDisplayMetrics());


            ((RelativeLayout.LayoutParams) middleIcon.getLayoutParams()).setMargins(px,
                    px, 0, px);
            ((RelativeLayout.LayoutParams) middleIcon.getLayoutParams()).setMarginStart((int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 19, _context.getResources().getDisplayMetrics()));
            ((RelativeLayout.LayoutParams) lowerIcon.getLayoutParams()).setMargins(px,
                    px, 0, px);
            ((RelativeLayout.LayoutParams) lowerIcon.getLayoutParams()).setMarginStart((int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 19, _context.getResources().getDisplayMetrics()));

            middleIcon.getLayoutParams().height = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 28, _context.getResources().getDisplayMetrics());
            middleIcon.getLayoutParams().width = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 7, _context.getResources().getDisplayMetrics());
            lowerIcon.getLayoutParams().height = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 28, _context.getResources().getDisplayMetrics());
            lowerIcon.getLayoutParams().width = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 7, _context.getResources().getDisplayMetrics());

            // requestLayout makes the changed layout params take effect.
            middleIcon.requestLayout();
            lowerIcon.requestLayout();

            middleIcon.setVisibility(View.VISIBLE);
            lowerIcon.setVisibility(View.VISIBLE);
            middleIcon.setBackground(verticalDots);
            lowerIcon.setBackground(verticalDots);
            sourceIcon.setBackground(blueHollowDot);
            terminalIcon.setBackground(blueHollowDot);
        }

    }


    public final void bindParkingRates(View convertView, ArrayList<AvailableOptions> availableOptions) {
        RelativeLayout bicycle, bike, car;
        TextView bicycleRate, bikeRate, carRate;

        // Views are looked up before the null check. With null options the rate texts keep
        // whatever they showed before.
        bicycle = convertView.findViewById(R.id.rl_bicycle);
        bike = convertView.findViewById(R.id.rl_bike);
        car = convertView.findViewById(R.id.rl_car);

        bicycleRate = convertView.findViewById(R.id.tv_bicycle_rate);
        bikeRate = convertView.findViewById(R.id.tv_bike_rate);
        carRate = convertView.findViewById(R.id.tv_car_rate);
        if (availableOptions == null)
            return;

        // A count other than three only shows a toast, and matching still goes ahead over the
        // options present.
        if (availableOptions.size() != 3) {
            Toast.makeText(_context, StringDecryptor.decrypt(-215443161847623l), Toast.LENGTH_SHORT).show();
        }

        // Each option fills the rate whose name constant it matches, ignoring case. Unmatched
        // names are skipped, and a later duplicate overwrites an earlier one.
        for (AvailableOptions item : availableOptions) {
            // The rate text is the rupees string, the fare and a constant suffix.
            String rate = _context.getResources().getString(R.string.rupees) + item.getFare() + StringDecryptor.decrypt(-215597780670279l);

            if (item.getName().equalsIgnoreCase(StringDecryptor.decrypt(-215614960539463l))) {
                bicycleRate.setText(rate);
            } else if (item.getName().equalsIgnoreCase(StringDecryptor.decrypt(-215649320277831l))) {
                bikeRate.setText(rate);
            } else if (item.getName().equalsIgnoreCase(StringDecryptor.decrypt(-215670795114311l))) {
                carRate.setText(rate);
            }
        }

    }


}
