/*
 * Shows one chosen multi-leg journey on a Google map, with a bottom-sheet list of its legs, and
 * lets the user book and pay for tickets on the bookable legs. onCreate reads the journey from the
 * intent extras. populateRoutes turns each leg into a RecyclerViewItem plus map geometry, and the
 * map callbacks then draw lines, stop markers and a live bus position from that shared state. The
 * list adapter reports the chosen legs through onSelectionChanged. showTicketDialog merges those
 * legs into bus, metro and auto requests, and initiateBooking sends them. A successful reply leads
 * either to a Paytm transaction or to LastMileActivity. Access tokens for the three services are
 * kept in PreferenceStore and fetched again when the booking service answers with one particular
 * error description.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.LiveBusData;
import com.teltevo.prileria.models.directions.Direction;
import com.teltevo.prileria.models.directions.DirectionResponse;
import com.teltevo.prileria.models.directions.PolyPoints;
import com.teltevo.prileria.models.directions.RecyclerViewItem;
import com.teltevo.prileria.models.directions.Routes;
import com.teltevo.prileria.models.directions.Routes_list_item;
import com.teltevo.prileria.models.directions.Stop;
import com.teltevo.prileria.models.directions.TripRoute;
import com.teltevo.prileria.models.integrateticketing.InitiateRequest;
import com.teltevo.prileria.models.integrateticketing.TransactionResponse;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.models.micromobility.LocationUpdates;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.viewmodels.IntegratedTicketingViewModel;
import com.teltevo.prileria.viewmodels.LiveViewModel;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.teltevo.prileria.viewmodels.MicroMobilityViewModel;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.teltevo.prileria.viewmodels.ParkingViewModel;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.prileria.secure.StopNameFormatter;
import com.prileria.secure.RouteListAdapter;
import com.paytm.pgsdk.PaytmOrder;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.gms.maps.GoogleMap;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.google.android.gms.maps.model.Dash;
import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.PatternItem;
import androidx.core.content.ContextCompat;
import com.prileria.secure.PreferenceStore;
import com.prileria.secure.ElapsedTimeFormatter;
import com.google.maps.android.ui.IconGenerator;
import com.prileria.secure.AppUtils;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.maps.android.PolyUtil;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.prileria.secure.IntegratedTicketAdapter;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.location.LocationServices;
import com.prileria.secure.MarkerIconFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.paytm.pgsdk.TransactionManager;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.Gap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the callback target for RouteListAdapter parking and route selection and for
 * IntegratedTicketAdapter selection changes, so adapters built with this activity report straight
 * back into its fields.
 */
public class IntegratedTicketingViewer extends BaseActivity implements RouteListAdapter.ParkingSelectionListener,
        RouteListAdapter.RouteSelectionListener, IntegratedTicketAdapter.RouteChangeListener
{


    public static final String TAG = StringDecryptor.a(-132017717090119L);
    public MapView mapView;
    public GoogleMap googleMap;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Restored from the saved instance state in onCreate and overwritten whenever
     * fetchCurrentLocation gets a last known location.
     */
    public Location lastLocation;
    public ArrayList<Double> stopLatitudes = new ArrayList<>();
    public ArrayList<Double> stopLongitudes = new ArrayList<>();
    /**
     * A single final Location whose latitude and longitude are overwritten in place by
     * locationCallback and fetchCurrentLocation, rather than being replaced.
     */
    public final Location userLocation = new Location(StringDecryptor.a(-123887343998791L));
    public static final int DEFAULT_ZOOM = 15;
    public final ArrayList<Routes_list_item> routeItems = new ArrayList<>();
    /**
     * These per-leg lists are appended in leg order by populateRoutes and are never cleared, so
     * after one call index i in each of them refers to leg i of the selected direction.
     */
    public final ArrayList<String> fareStrings = new ArrayList<>();
    public final ArrayList<String> routeTypes = new ArrayList<>();
    public final ArrayList<String> routeNames = new ArrayList<>();
    public final ArrayList<String> routeColors = new ArrayList<>();
    public final ArrayList<String> tripTimes = new ArrayList<>();
    public final ArrayList<String> lineColors = new ArrayList<>();
    public final ArrayList<String> vehicleIds = new ArrayList<>();
    public final ArrayList<String> transportTypes = new ArrayList<>();
    /**
     * Reassigned for every leg inside populateRoutes, so once the loop ends it holds the stops
     * used for the last leg.
     */
    public ArrayList<Stop> currentStops = new ArrayList<>();
    public String finalRoute = StringDecryptor.a(-123904523867975L);
    /**
     * Keeps its initial value until populateRoutes meets the first leg that is not caught by the
     * route-string check. While it is still initial, refreshRouteView zooms to the journey itself;
     * otherwise the zoom is left to the live bus reply in updateLiveBus.
     */
    public String activeVehicleId = StringDecryptor.a(-123908818835271L);
    public TextView timeRangeView, fareRangeView, timeTakenView, headingView;
    public ListView listView;
    public RecyclerView recyclerView;
    /**
     * Maps Marker.getId() to the text shown in that marker's info window. drawAllRoutes,
     * drawStopMarkers and updateLiveBus write to it, and setInfoWindowAdapter reads it.
     */
    public final HashMap<String, String> markerTitles = new HashMap<>();
    public Button bookButton;
    /**
     * Index into directionResponse.getDirections(). It is read from the intent with default 0 and
     * stored with the direction JSON when a booking is confirmed.
     */
    public int selectedDirectionIndex;
    public DirectionResponse directionResponse;
    public Direction selectedDirection;
    public TextView destinationView;
    public TextView sourceView;
    public String destinationName;
    public String sourceName;
    public int sourceStopId;
    public int destinationStopId;
    public int metroDestStopId;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * bookingMode is compared with fixed strings to choose the back-press behaviour, the flags
     * given to the adapter, whether the book button appears, and whether the metro value screen is
     * launched.
     */
    public String journeyType;
    public String secondaryId;
    public String bookingMode;
    /**
     * Rebuilt on every populateRoutes call; each built list and map is also pushed onto
     * itemListHistory and stopMapHistory, and onCreate reads history entry 0.
     */
    public ArrayList<RecyclerViewItem> resultItems = new ArrayList<>();
    public HashMap<RecyclerViewItem, List<Stop>> itemStopsMap = new HashMap<>();
    public final ArrayList<HashMap<RecyclerViewItem, List<Stop>>> stopMapHistory = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerViewItem>> itemListHistory = new ArrayList<>();
    public String lastVehicleId = StringDecryptor.a(-123913113802567L);
   /**
    * Starts as true but is recomputed by checkLocationPermission at the top of onMapReady, before
    * either onMapReady or fetchCurrentLocation reads it.
    */
   public boolean hasLocationPermission=true;
    public final ArrayList<Stop> allStops = new ArrayList<>();
    /**
     * A value of exactly 0,0 means the point was never set, and zoomToPoints leaves such points
     * out of the bounds.
     */
    public LatLng startLatLng = new LatLng(0.0,0.0), endLatLng = new LatLng(0.0,0.0);
    /**
     * One PolyPoints entry per leg holding its colour, stop points, stop names and leg type.
     * fallbackPolyPoints is drawn instead only when polyPoints is empty.
     */
    public final ArrayList<PolyPoints> polyPoints = new ArrayList<>();
    public final ArrayList<PolyPoints> fallbackPolyPoints = new ArrayList<>();
    /**
     * Scratch buffers reused for every leg; populateRoutes copies them into each PolyPoints before
     * clearing them for the next leg.
     */
    public final ArrayList<LatLng> segmentPoints = new ArrayList<>();
    public final ArrayList<String> segmentNames = new ArrayList<>();
    public List<LatLng> routePoints;
        public final boolean pendingFlag=false;
    public String category, metroStartStop, metroEndStop;
    public int metroStopId;
    /**
     * Stays null until a live bus reply succeeds; zoomToPoints includes it only when it is
     * non-null.
     */
    public LatLng liveBusLatLng=null;
    public final String preferenceKey = StringDecryptor.a(-123917408769863L);
    /**
     * The three mode flags are read from preferences in onCreate for the adapter. showTicketDialog
     * then resets them and sets them again from the legs actually selected, and openConfirmation
     * passes bus and metro on. metroValueLaunched is set by openMetroValue and checked in
     * onResume.
     */
    public boolean busSelected = false,metroSelected = false,autoSelected = false,metroValueLaunched=false;
    public int markerCount=0;
    /**
     * Shared between drawStopMarkers, which replaces it and adds every stop marker, and
     * zoomToPoints, which adds start, end and live bus points. A later zoom therefore covers all
     * drawn stops as well.
     */
    public LatLngBounds.Builder boundsBuilder=new LatLngBounds.Builder();
    /**
     * Set to true by the payment callback and reset to false when a transaction reply arrives.
     * While it is true, onResume opens the confirmation screen.
     */
    public boolean paymentSuccessful=false;
    public SharedPreferences prefs;
     /**
      * Both handlers use the no-argument constructor, so they post to the looper of the thread
      * that constructs the activity. The PNR polling runnables are rescheduled on them.
      */
     public final Handler pnrLocationHandler = new Handler();
     public final Handler pnrStatusHandler = new Handler();
    public Runnable pnrLocationRunnable, pnrStatusRunnable;
    public MicroMobilityViewModel microMobilityViewModel;
    public String pnr;
    public Direction currentDirection;
    /**
     * ticketOptions is the raw leg selection from the adapter. selectedItems is the list built
     * from it in showTicketDialog, with consecutive legs of one type merged, and it is used for
     * the fare total.
     */
    public List<RecyclerViewItem> ticketOptions = new ArrayList<>();
    /**
     * Rebuilt on each showTicketDialog call. A request stays null when no selected leg is of that
     * mode, and the null checks in onTicketCountChanged and onConfirmBooking rely on that.
     */
    public InitiateRequest.Bus busRequest;
    public InitiateRequest.Metro metroRequest;
    public InitiateRequest.Auto autoRequest;
    public double fareAmount;
    public ProgressDialog progressDialog;
    /**
     * metroToken mirrors the store's second value, busToken the third and autoToken the first. The
     * same pairing is used in onCreate and in the three token handlers.
     */
    public String metroToken, busToken, autoToken;
    /**
     * Holds the text of the checked ticket-count radio button; it is parsed with Integer.parseInt
     * wherever a count is needed.
     */
    public String ticketCountText = StringDecryptor.a(-123921703737159L);
    public IntegratedTicketingViewModel ticketingViewModel = new IntegratedTicketingViewModel();
    /**
     * Passed to TransactionManager.startTransaction as the request code for the payment screen.
     */
    public final int requestCode = 101;
    /**
     * The bus route chip currently chosen in the ticket dialog. onConfirmBooking refuses to
     * continue while a bus request exists and this is null or empty.
     */
    public String selectedRouteId;
    public List<RecyclerViewItem> selectedItems = new ArrayList<>();
    /**
     * Each location result updates userLocation and passes the map two camera updates built from
     * it at DEFAULT_ZOOM.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
            userLocation.setLatitude(location.getLatitude());
            userLocation.setLongitude(location.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))
                    .zoom(DEFAULT_ZOOM).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    };

    @Override
    public void onBackPressed() {
        // Back handling runs in order: an expanded sheet is collapsed first. If bookingMode
        // matches the fixed value, MainActivity starts with NEW_TASK and CLEAR_TASK, so the
        // current task's stack is discarded. In every other case the default back behaviour runs.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else  if(bookingMode.equalsIgnoreCase(StringDecryptor.a(-123930293671751L)))
        {
            Intent intent=new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            super.onBackPressed();

        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integrated_ticketing_viewer);
        ImageView backButton = findViewById(R.id.iv_back);
        destinationView = findViewById(R.id.tv_destination);
        sourceView = findViewById(R.id.tv_source);
        timeRangeView = findViewById(R.id.tv_time_range);
        timeTakenView = findViewById(R.id.tv_time_taken);
        fareRangeView = findViewById(R.id.tv_fare_range);
        listView = findViewById(R.id.list_view);
        headingView = findViewById(R.id.tv_heading);
        bookButton = findViewById(R.id.btn_book);
        // The sheet starts hidden with a 500 px peek height. setSkipCollapsed(true) makes an
        // expanded sheet go straight to hidden when dragged down instead of stopping at collapsed.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        bottomSheetBehavior.setPeekHeight(500);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setSkipCollapsed(true);
        // The category and the three mode flags come from preferences, and each flag defaults to
        // false. They later preselect modes in the adapter and fill busRequest's category.
        prefs = getSharedPreferences(StringDecryptor.a(-123951768508231L),MODE_PRIVATE);
        category=prefs.getString(StringDecryptor.a(-124037667854151L),StringDecryptor.a(-124067732625223L));
        busSelected = prefs.getBoolean(StringDecryptor.a(-124076322559815L),false);
        metroSelected = prefs.getBoolean(StringDecryptor.a(-124166516873031L),false);
        autoSelected = prefs.getBoolean(StringDecryptor.a(-124265301120839L),false);
        microMobilityViewModel = new MicroMobilityViewModel();
        // Whenever the sheet settles in the collapsed state, the leg list scrolls back to its
        // first row.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    listView.smoothScrollToPosition(0, 0);
                }

            }
        });
        // Each extra is read with a default, for example -1 for both stop ids. When no extras
        // exist at all, the else branch sets the same kind of defaults explicitly, including empty
        // coordinate lists and a null secondaryId.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            selectedDirectionIndex = data.getInt(StringDecryptor.a(-124316840728391L),0);
            directionResponse = (DirectionResponse) data.get(StringDecryptor.a(-124394150139719L));
            sourceName = data.getString(StringDecryptor.a(-124471459551047L), StringDecryptor.a(-124522999158599L));
            destinationName = data.getString(StringDecryptor.a(-124527294125895L), StringDecryptor.a(-124600308569927L));
            sourceStopId =data.getInt(StringDecryptor.a(-124604603537223L),-1);
            destinationStopId =data.getInt(StringDecryptor.a(-124690502883143L),-1);
            // Bundle.get returns Object, so these casts throw ClassCastException at runtime if the
            // extra holds something other than an ArrayList.
            stopLatitudes= (ArrayList<Double>) data.get(StringDecryptor.a(-124754927392583L));
            stopLongitudes = (ArrayList<Double>) data.get(StringDecryptor.a(-124845121705799L));
            journeyType=data.getString(StringDecryptor.a(-124918136149831L),StringDecryptor.a(-124973970724679L));

            secondaryId=data.getString(StringDecryptor.a(-124991150593863L),StringDecryptor.a(-125055575103303L));
            bookingMode = data.getString(StringDecryptor.a(-125072754972487L),StringDecryptor.a(-125115704645447L));
        }
        else {
            selectedDirectionIndex = 0;
            directionResponse = null;
            sourceName = StringDecryptor.a(-125119999612743L);
            destinationName = StringDecryptor.a(-125124294580039L);
            sourceStopId = -1;
            destinationStopId = -1;
            stopLatitudes=new ArrayList<>();
            stopLongitudes=new ArrayList<>();
            journeyType=StringDecryptor.a(-125128589547335L);
            secondaryId=null;
            bookingMode = StringDecryptor.a(-125145769416519L);
        }
        // An empty source or destination name is replaced by a fixed placeholder so the header
        // text views are not left blank.
        if (sourceName.isEmpty() ? true : false) sourceName = StringDecryptor.a(-125150064383815L);
        if (destinationName.isEmpty() ? true : false) destinationName = StringDecryptor.a(-125201603991367L);
        // An instance is built with this context before the static getters are read, in the same
        // way fetchAuthTokens does before touching the store.
        new PreferenceStore(this);
        metroToken = PreferenceStore.getSecondValue();
        busToken = PreferenceStore.getThirdValue();
        autoToken = PreferenceStore.getFirstValue();
        // For this journey type a missing secondaryId ends onCreate early after a toast. The map,
        // the leg list, the source and destination texts and the back button listener are then
        // never set up.
        if(journeyType.equalsIgnoreCase(StringDecryptor.a(-125253143598919L)))
        {
            if(secondaryId==null)
            {
                Toast.makeText(this,StringDecryptor.a(-125291798304583L),Toast.LENGTH_SHORT).show();
                return;
            }

        }


        routePoints = new ArrayList<>();
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // The map callback runs later on the main thread, after onCreate has returned.
        // populateRoutes below has therefore already filled polyPoints by the time onMapReady
        // draws them.
        mapView.getMapAsync(googleMap -> onMapReady(googleMap));

        if (savedInstanceState != null) {
            lastLocation = savedInstanceState.getParcelable(StringDecryptor.a(-125463596996423L));
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        final int screenHeightPx = getResources().getDisplayMetrics().heightPixels;
        // In this booking mode the book button is hidden and the heading changes. Otherwise it
        // opens the ticket dialog, although populateRoutes may already have shown it and rebound
        // it to onViewTicketsClicked.
        if(bookingMode.equalsIgnoreCase(StringDecryptor.a(-125502251702087L)))
        {
            bookButton.setVisibility(View.GONE);
            headingView.setText(StringDecryptor.a(-125523726538567L));
        }else{
            bookButton.setOnClickListener(v -> onBookClicked(v));
        }
        if(directionResponse !=null) { //Received direction
                populateRoutes();

                try {
                    // Takes the first list recorded by populateRoutes; the whole block depends on
                    // populateRoutes having run just above.
                    ArrayList<RecyclerViewItem> clonedResultItems = itemListHistory.get(0);
                    clonedResultItems.add(itemListHistory.get(0).get(itemListHistory.get(0).size()-1));
                    boolean typeFound=false;
                    // typeFound becomes true when any item's type matches the fixed value, and it
                    // is passed on to the adapter.
                    for (RecyclerViewItem item:clonedResultItems)
                    {
                        if(item.getType().equalsIgnoreCase(StringDecryptor.a(-125815784314695L)))
                            typeFound=true;

                    }
                    IntegratedTicketAdapter routeListAdapter = null;
                    // Outside the matching booking mode the adapter gets three false mode flags.
                    // Inside it, the flags read from preferences are passed through.
                    if(!bookingMode.equalsIgnoreCase(StringDecryptor.a(-125837259151175L)))
                        {
                        routeListAdapter = new IntegratedTicketAdapter(this, clonedResultItems, this,false,false, false,typeFound,this);

                    }
                    else {
                        routeListAdapter = new IntegratedTicketAdapter(this, clonedResultItems, this,busSelected,metroSelected, autoSelected,typeFound,this);

                    }

                    listView.setAdapter(routeListAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), StringDecryptor.a(-125858733987655L), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }

        }

        // Once registered, this second callback moves any change to the hidden state back to
        // collapsed, so dragging the sheet away does not leave it hidden.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });
        destinationView.setText(destinationName);
        sourceView.setText(sourceName);
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Sets the chosen route on busRequest and highlights chip position with white text on the
     * red_bar tint, clearing the tint and colour of the other chips. It relies on busRequest being
     * non-null, which holds because chips are only wired in showTicketDialog's bus branch after
     * busRequest is created.
     */
    private void onRouteChipClicked(String s, TextView[] tvs, int position, View view) {
        selectedRouteId=s;
        busRequest.setRoute_id(s);
        for (int i = 0; i < tvs.length; i++) {
            if (i == position) {
                tvs[i].setTextColor(ContextCompat.getColor(this, R.color.white));
                tvs[i].setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_bar)));
            } else {
                tvs[i].setTextColor(ContextCompat.getColor(this, R.color.black_0C0C0D));
                tvs[i].setBackgroundTintList(null);
            }
        }
    }

    /**
     * Opens the ticket dialog only when the adapter has reported at least one selected leg;
     * otherwise it shows a toast.
     */
    private void onBookClicked(View v) {
        if(!ticketOptions.isEmpty())
            showTicketDialog();
        else
            Toast.makeText(this,StringDecryptor.a(-131845918398279L),Toast.LENGTH_SHORT).show();
    }

    /**
     * Same check as onBookClicked with a different toast text. It is bound by populateRoutes when
     * at least one leg is bookable.
     */
    private void onViewTicketsClicked(View v) {
        if(!ticketOptions.isEmpty())
            showTicketDialog();
        else
            Toast.makeText(this,StringDecryptor.a(-131141543761735L),Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the list items and map data for directionResponse's entry at selectedDirectionIndex.
     * It sets the header texts, then walks the legs in order, filling the per-leg lists,
     * polyPoints, allStops and itemStopsMap and starting live bus polling for the first qualifying
     * leg. Finally it records the results in the history lists and looks for a metro segment. It
     * appends to final lists without clearing them, so it is meant to run once per activity.
     */
    public final void populateRoutes() {
        final int directionIndex = selectedDirectionIndex;
        itemStopsMap= new HashMap<>();
        resultItems =new ArrayList<>();
        currentDirection=directionResponse.getDirections().get(directionIndex);
        final Routes routes = currentDirection.getRoutes();
        int tripTime = currentDirection.getTrip_time();
        final String requestTime ;
        final String reachBy ;
        requestTime= currentDirection.getRequest_time();
        reachBy= currentDirection.getReach_by();
        // The time range uses the first five characters of the request time and the reach-by time,
        // for example 08:15:00 becomes 08:15. It falls back to a fixed text when either value is
        // null or shorter than five characters.
        if (requestTime!=null && requestTime.length()>=5 && reachBy!=null && reachBy.length()>=5) {
            final String timeRange = requestTime.substring(0, 5) + StringDecryptor.a(-127946088093511L) + reachBy.substring(0, 5);
            timeRangeView.setText(timeRange);
        }else {
            timeRangeView.setText(StringDecryptor.a(-127963267962695L));
        }
        fareRangeView.setText(currentDirection.getTotal_fare_range());
        timeTakenView.setText(formatDuration(currentDirection.getTrip_time()));
        // The total trip time is split into hours and minutes. For example, 135 becomes 2 plus the
        // hours text, then 15 plus the minutes text; 45 gives just 45 with the minutes text. A
        // trip time of 0 is replaced below by a fixed string.
        String tripTimeString =
                tripTime >= 60
                        ? tripTime / 60 + StringDecryptor.a(-127967562929991L) + getResources().getString(R.string.hours) + StringDecryptor.a(-127976152864583L)+(tripTime % 60) + StringDecryptor.a(-127984742799175L)
                        + getResources().getString(R.string.mins)
                        : String.valueOf(tripTime) + StringDecryptor.a(-127993332733767L)+ getResources().getString(R.string.mins);
        if (tripTime == 0) {
            tripTimeString = StringDecryptor.a(-128001922668359L);
        }
        // The same segment label and tripTimeString are given to every leg's item, so each row
        // carries the whole journey's duration rather than its own.
        final String segmentLabel = StringDecryptor.a(-128006217635655L);
        StringDecryptor.a(-128014807570247L);
        boolean bookable=false;
        for (int i = 0; i < routes.getRoute().size(); i++) {
            TripRoute route = routes.getRoute().get(i);
            // The first leg sets startLatLng and sourceName from its first stop. Because of the
            // else-if, a journey with a single leg never reaches the last-leg branch, and
            // endLatLng stays at 0,0, which zoomToPoints then skips.
            if(i==0)
            {
                startLatLng=new LatLng(route.getStops().get(0).getLat(), route.getStops().get(0).getLon());
                sourceName=route.getStops().get(0).getName();

            }else if(i==routes.getRoute().size()-1)
            {
                // The last leg sets endLatLng and destinationName from its final stop. A leg with
                // no stops throws here, and the error is only logged, leaving the earlier values
                // in place.
                try {
                    endLatLng =new LatLng(route.getStops().get(route.getStops().size()-1).getLat(), route.getStops().get(route.getStops().size()-1).getLon());
                    destinationName=route.getStops().get(route.getStops().size()-1).getName();
                }catch (Exception e)
                {
                    Log.d(StringDecryptor.a(-128019102537543L),e.toString());
                }
            }
            String routeDetails = routes.getRoute().get(i).getTrip_time() + StringDecryptor.a(-128031987439431L);
            ArrayList<String> routeStrings=route.getRoutes();
            final String longName=route.getLongName();
            routeColors.add(route.getColor());
            tripTimes.add(String.valueOf(routes.getRoute().get(i).getTrip_time()));
            lineColors.add(route.getColor());
            vehicleIds.add(route.getVehicle_id());
            fareStrings.add(String.valueOf(route.getFare()));
            transportTypes.add(route.getType());
            final String lineColor=route.getColor();
            String stopName=StringDecryptor.a(-128053462275911L);
            String stopName2=StringDecryptor.a(-128057757243207L);
            // Both names keep their fixed defaults when the leg has no stops: get(0) throws before
            // either assignment finishes, and the catch swallows it.
            try {
                stopName = route.getStops().get(0).getName();
                stopName2 = route.getStops().get(route.getStops().size() - 1).getName();
            }catch (Exception e)
            {

            }
            final String agency=route.getAgency();

            // Only legs of this type get a decoded encoded-polyline line. drawRouteLine draws it
            // in the leg's colour.
            if (routes.getRoute().get(i).getType().equalsIgnoreCase(StringDecryptor.a(-128062052210503L))) {
                try {
                    final List<LatLng> tripPolyline = PolyUtil.decode(routes.getRoute().get(i).getPolyline());

                    final Handler handler=new Handler();
                    final int routeIndex = i;
                    // The polyline for this leg type is drawn 200 ms after the map is ready, after
                    // onMapReady's clear.
                    mapView.getMapAsync(readyMap -> handler.postDelayed(() -> drawRouteLine(tripPolyline, routes, routeIndex), 200));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A leg whose first route string matches the fixed value contributes no stops. The
            // exception is the last leg when its first route string also matches a second fixed
            // value; then it keeps its stop list minus the first stop. Note that this inner check
            // runs on the same element as the outer one.
            if (routeStrings.get(0).equalsIgnoreCase(StringDecryptor.a(-128083527046983L)) ? true : false)
            {
                if(i==routes.getRoute().size()-1)
                {
                    if(routeStrings.get(0).equalsIgnoreCase(StringDecryptor.a(-128113591818055L)))
                    {
                        currentStops= route.getStops();
                        currentStops.remove(0);

                    }else{
                        currentStops= new ArrayList<>();
                    }
                }else
                    currentStops= new ArrayList<>();


            }else{
                // Only the first leg that reaches this branch claims activeVehicleId, so at most
                // one live bus is polled per call. No polling starts if that vehicle id equals the
                // fixed value.
                if (activeVehicleId.equals(StringDecryptor.a(-128105001883463L))) {
                    activeVehicleId = route.getVehicle_id();
                    if(!activeVehicleId.equalsIgnoreCase(StringDecryptor.a(-128109296850759L)))
                    startLiveBusPolling(activeVehicleId);
                }
                currentStops= route.getStops();
            }
            // allStops accumulates the stops chosen for every leg in order, including the trimmed
            // or empty lists from the branch above.
            allStops.addAll(currentStops);
            if (i == routes.getRoute().size() - 1) {
                finalRoute = routes.getRoute().get(i).getRoute();
            }
            lastVehicleId = route.getVehicle_id();
            routeTypes.add(route.getType());
            // The leg's route strings are joined with a fixed separator, for example two routes
            // give first, separator, second. The same joined text is stored in routeNames and in
            // the item's route, which showTicketDialog later splits back into chips.
            StringBuilder routeBuilder=new StringBuilder();
            for(int m=0;m<routeStrings.size();m++)
            {
                routeBuilder.append(routeStrings.get(m));
                if(m!=routeStrings.size()-1)
                    routeBuilder.append(StringDecryptor.a(-128135066654535L));
            }
            routeNames.add(routeBuilder.toString());
            // bookable becomes true as soon as any leg's type matches the fixed value, and it
            // stays true for the rest of the loop.
            String routeType = StringDecryptor.a(-128152246523719L);
            try {
                routeType = routes.getRoute().get(i).getType();
                if(routeType.equalsIgnoreCase(StringDecryptor.a(-128156541491015L)))
                    bookable =true;

            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // For one leg type the fare is replaced by the first available option's fare parsed as
            // a float. If there is no option or the text cannot be parsed, the leg fare is kept
            // and the error is logged.
            float totalRouteFare= routes.getRoute().get(i).getFare();
            if (routes.getRoute().get(i).getType().equalsIgnoreCase(StringDecryptor.a(-128178016327495L))) {
                try {
                    totalRouteFare=Float.parseFloat(routes.getRoute().get(i).getAvailableOptions().get(0).getFare());
                }catch (Exception e)
                {
                    Log.d(StringDecryptor.a(-128199491163975L),e.toString());
                }
            }
            final RecyclerViewItem[] listItem = {new RecyclerViewItem(stopName, stopName2, longName,
                    routeBuilder.toString(), segmentLabel, totalRouteFare, tripTimeString,
                    lastVehicleId, lineColor,routes.getRoute().get(i).getDeparture_time(),
                    routeDetails,  routeType,
                    routes.getRoute().get(i).getAvailableOptions(), currentStops,
                    routes.getRoute().get(i).getMetaInfo(),
                    routes.getRoute().get(i).getDistance(), agency)};
            // pos records the leg index. It becomes autoPos in showTicketDialog and the key suffix
            // for the saved PNR in handleInitiateResponse.
            listItem[0].setPos(i);
            resultItems.add(listItem[0]);
            // The buffers are cleared here and copied into new lists for PolyPoints, so the next
            // leg's clear does not change points already stored.
            segmentPoints.clear();
            segmentNames.clear();
            for (Stop stop : currentStops) {
                segmentPoints.add(new LatLng(stop.getLat(), stop.getLon()));
                segmentNames.add(stop.getName());
            }
            polyPoints.add(new PolyPoints(route.getColor(), new ArrayList<>(segmentPoints), new ArrayList<>(segmentNames),routeType));
            // Maps each item to the same stop list object that was passed into the item.
            itemStopsMap.put(listItem[0],currentStops);
        }

        // A bookable leg shows the book button and rebinds its click to onViewTicketsClicked,
        // replacing the listener set in onCreate.
        if(bookable){
            bookButton.setVisibility(View.VISIBLE);
            bookButton.setOnClickListener(v -> onViewTicketsClicked(v));

        }
        itemListHistory.add(resultItems);
        stopMapHistory.add(itemStopsMap);
        // Looks for the first metro segment; any exception it throws, for example from a leg with
        // a null type, is ignored.
        try {
            findFirstMetroStop(selectedDirectionIndex);
        }catch (Exception e)
        {

        }

    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        try {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.myLooper());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawRouteLine(List<LatLng> tripPolyline, Routes routes, int i) {
        drawPolyline(tripPolyline, routes.getRoute().get(i).getColor());
    }
    /**
     * The radio button ids are 1 to 3, so the id received is also the count. The count is copied
     * into any existing bus or metro request, and the button shows the selected fares summed and
     * multiplied by it. For example, fares 20 and 15 with count 2 give 70.
     */
    private void onTicketCountChanged(RadioGroup radioGroup, int i) {
        RadioButton selectedButton = radioGroup.findViewById(i);
        if (selectedButton != null) {
             ticketCountText = selectedButton.getText().toString();
             if(busRequest!=null)
             busRequest.setTicket_count(Integer.parseInt(ticketCountText));
             if(metroRequest!=null)
             metroRequest.setTicket_count(Integer.parseInt(ticketCountText));
            double amount = 0;
            for (RecyclerViewItem recyclerViewItem : selectedItems) {
                amount = amount + recyclerViewItem.getFare();
            }
            amount = amount * Integer.parseInt(ticketCountText);
            confirmButton.setText(StringDecryptor.a(-131231738074951L) + amount);
        }
    }

    public final void setupTicketCountListener(RadioGroup ticketCount) {
        ticketCount.setOnCheckedChangeListener((radioGroup, i) -> onTicketCountChanged(radioGroup, i));
    }
    /**
     * Adds buttons for counts 1, 2 and 3, using each count as the view id. The click on the first
     * one is posted 100 ms later so that it runs after setupTicketCountListener has installed the
     * listener and after showTicketDialog has built selectedItems and the requests. That makes
     * count 1 the initial choice and fills in the total.
     */
    public final void populateTicketCounts(RadioGroup radioGroup) {
        for (int i = 1; i <=3; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(i);
            String text= String.valueOf(i);
            radioButton.setText(text);
            radioButton.setTextSize(18);
            radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.radio_buttons));
            radioButton.setBackground(getResources().getDrawable(R.drawable.radio_buttons));
            radioButton.setTextColor(getResources().getColorStateList(R.color.radio_buttons_text_color));
            if(i==1) {
                new Handler().postDelayed(() -> radioButton.performClick(), 100);
            }
            radioGroup.addView(radioButton);

        }
        setupTicketCountListener(radioGroup);
    }

    @Override
    public void onRouteSelected(String polyline) {

    }

    @Override
    public void onSelectionChanged(List<RecyclerViewItem> selectedItems) {
        this.ticketOptions=selectedItems;
        for(RecyclerViewItem item:selectedItems)
        {
            Log.d(StringDecryptor.a(-129329067562823L),item.getType()+StringDecryptor.a(-129350542399303L)+item.getSrc()+StringDecryptor.a(-129367722268487L)+item.getDest());
        }

    }

    /**
     * Assigned each time showTicketDialog runs; onTicketCountChanged writes the running total into
     * its text.
     */
    public Button confirmButton;

    /**
     * Fetches one parking record by id and opens its detail screen through showParkingResult once
     * the LiveData delivers a value.
     */
    public final void loadParkingDetails(int id,ArrayList<Stop> selectedItemStops) {
        ParkingViewModel viewModel= new ParkingViewModel();
        viewModel.getParkingById(id).observe(this, response->{
            showParkingResult(selectedItemStops,response);
        });

    }

    /**
     * Opens ParkingDetailActivity with the parking record and a distance text, or shows a toast
     * when the record is null. routeStops must hold at least two stops, because the distance is
     * measured between entries 0 and 1. Latitude and longitude arrive as strings and are parsed
     * with Double.parseDouble.
     */
    private void showParkingResult(ArrayList<Stop> routeStops, ParkingResult parkingResult) {
        if (parkingResult != null) {
            double latitude = Double.parseDouble(parkingResult.getLocation().getLatitude());
            double longitude = Double.parseDouble(parkingResult.getLocation().getLongitude());
            Location parkingLocation = new Location(StringDecryptor.a(-130531658405703L));
            parkingLocation.setLatitude(latitude);
            parkingLocation.setLongitude(longitude);
            Location startLocation = new Location(StringDecryptor.a(-130535953372999L));
            startLocation.setLatitude(routeStops.get(0).getLat());
            startLocation.setLongitude(routeStops.get(0).getLon());
            Location endLocation = new Location(StringDecryptor.a(-130540248340295L));
            endLocation.setLatitude(routeStops.get(1).getLat());
            endLocation.setLongitude(routeStops.get(1).getLon());
            float distanceKm = calculateDistanceKm(startLocation, endLocation);
            Intent intent = new Intent(this, ParkingDetailActivity.class);
            intent.putExtra(StringDecryptor.a(-130544543307591L), parkingResult);
            intent.putExtra(StringDecryptor.a(-130561723176775L), getResources().getString(R.string.km_away, distanceKm));
            startActivity(intent);
        } else {
            Toast.makeText(this, StringDecryptor.a(-130583198013255L), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts MetroValueActivity with the metro start and end stop names and ids found by
     * findFirstMetroStop and findMetroEndStop. metroValueLaunched is set so that onResume can
     * react when this screen returns to the front.
     */
    public final void openMetroValue(String count)
    {
       Intent intent=new Intent(IntegratedTicketingViewer.this,MetroValueActivity.class);
        intent.putExtra(StringDecryptor.a(-127254598358855L),metroStartStop);
        intent.putExtra(StringDecryptor.a(-127314727900999L),metroStopId);
        intent.putExtra(StringDecryptor.a(-127374857443143L),metroEndStop);

        intent.putExtra(StringDecryptor.a(-127426397050695L),metroDestStopId);
        intent.putExtra(StringDecryptor.a(-127477936658247L),count);
        metroValueLaunched=true;
        startActivity(intent);



    }
    /**
     * Builds the booking dialog from the legs in ticketOptions. Consecutive legs of one type are
     * merged into a single item and legs of another type are dropped. One row is added per
     * resulting item, and bus, metro and auto requests are built from each item's first and last
     * stop. Confirming leads to onConfirmBooking.
     */
    public final void showTicketDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_integrated_ticketing_dialog);

        // The dialog takes 95% of the screen width and 80% of its height; a 1080 x 2400 screen
        // gives 1026 x 1920.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels * 95 / 100;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels * 80 / 100;
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView paxHeading = dialog.findViewById(R.id.tv_pax_heading);
        LinearLayout transportModesContainer = dialog.findViewById(R.id.transport_mode_container);
        confirmButton=dialog.findViewById(R.id.btn_ok_custom);
        RadioGroup ticketCount = dialog.findViewById(R.id.rg_ticket_count);

        // The mode flags are cleared so that only modes present in this selection are set again
        // below.
        busSelected = false;
        metroSelected=false;
        autoSelected=false;
        populateTicketCounts(ticketCount);

        RecyclerViewItem tempItem = null;
        // For example, with selected legs [A1, A2, B], where A is the merged type: A1 opens a run,
        // A2's stops are appended and its destination taken, and B closes the run. The result is
        // [A1 with A2 merged, B].
        selectedItems= new ArrayList<>();
        for(int i=0;i<ticketOptions.size();i++)
        {
            RecyclerViewItem item=ticketOptions.get(i);

            // Legs of this type are left out of the booking entirely.
            if(item.getType().equalsIgnoreCase(StringDecryptor.a(-125944633333575L)))
            {
                // continue skips the end-of-list check below, so a run still open at the end is
                // added here.
                if(i==ticketOptions.size()-1 && tempItem!=null) selectedItems.add(tempItem);
                continue;
            }
            else if(item.getType().equalsIgnoreCase(StringDecryptor.a(-125966108170055L)))
            {

                // Consecutive legs of this type become one item: stops are appended, the
                // destination becomes the later leg's, and the fare is taken from a later leg only
                // while the first one's fare is 0.
                if(tempItem==null)
                {
                    tempItem=item;
                }else{
                    ArrayList<Stop> tempStops=tempItem.getStops();
                    tempStops.addAll(item.getStops());

                    tempItem.setStops(tempStops);

                    if(tempItem.getFare()==0)
                    {
                        tempItem.setFare(item.getFare());
                    }

                    tempItem.setDest(item.getDest());
                }
            }
            else
            {
                // Any other type first closes an open run, so the list keeps the original leg
                // order.
                if(tempItem!=null) {
                    selectedItems.add(tempItem);
                    tempItem = null;
                }
                selectedItems.add(item);
            }

            if(i==ticketOptions.size()-1 && tempItem!=null) //We have iterated through all items
            {
                selectedItems.add(tempItem);
            }

        }

        // The requests are reset so that a mode absent from this selection cannot carry a request
        // over from an earlier dialog.
        busRequest=null;
        metroRequest=null;
        autoRequest=null;
        View transportModeView;
        int autoPos=-1;
        for (RecyclerViewItem selectedItem:selectedItems) {
           transportModeView = getLayoutInflater().inflate(R.layout.transport_mode_item, transportModesContainer, false);

            TextView modeNameTextView = transportModeView.findViewById(R.id.tv_mode_name);
            TextView infoTextView = transportModeView.findViewById(R.id.tv_info);
            TextView fareTextView = transportModeView.findViewById(R.id.tv_fare);
            TextView startStopTextView = transportModeView.findViewById(R.id.tv_start_stop);
            TextView endStopTextView = transportModeView.findViewById(R.id.tv_end_stop);
            LinearLayout routesLayout = transportModeView.findViewById(R.id.ll_routes);
            TextView route1 =transportModeView.findViewById(R.id.tv_route_one);
            TextView route2 =transportModeView.findViewById(R.id.tv_route_two);
            TextView route3=transportModeView.findViewById(R.id.tv_route_three);


            // A bus row shows route chips and fills busRequest with the bus token, category,
            // current count, and the first and last stops' ticket codes and names.
            if (selectedItem.getType().equalsIgnoreCase(StringDecryptor.a(-125991877973831L))) {
                busRequest =new InitiateRequest.Bus();
                routesLayout.setVisibility(View.VISIBLE);
                modeNameTextView.setText(StringDecryptor.a(-126009057843015L));
                infoTextView.setText(StringDecryptor.a(-126026237712199L));
                fareTextView.setText( StringDecryptor.a(-126137906861895L) + selectedItem.getFare());
                startStopTextView.setText(selectedItem.getSrc());
                endStopTextView.setText(selectedItem.getDest());

                String route = selectedItem.getRoute(); // route name
                // split returns an empty array only when the route text is made of separators
                // alone; then the whole route text becomes the single chip.
                String[] routesArray = route.split(StringDecryptor.a(-126146496796487L));
                if (routesArray.length == 0) {
                    routesArray = new String[1];
                    routesArray[0] = selectedItem.getRoute();
                }
                TextView[] tvs=new TextView[]{route1,route2,route3};
                // At most three chips are filled. The first is preselected, which also sets
                // selectedRouteId, and the loop after this one hides the unused chips. For
                // example, two routes leave the third chip gone.
                for (int i = 0; i < routesArray.length && i < 3; i++) {
                    String s=routesArray[i].trim();
                    tvs[i].setText(StopNameFormatter.format(s.replace(StringDecryptor.a(-126155086731079L),StringDecryptor.a(-126163676665671L))));
                    tvs[i].setVisibility(View.VISIBLE);
                    final int routeIndex = i;
                    tvs[i].setOnClickListener(v -> onRouteChipClicked(s,tvs,routeIndex,v));
                    if( i==0)
                    {
                        selectedRouteId=s;
                        busRequest.setRoute_id(selectedRouteId);
                        tvs[i].setTextColor(ContextCompat.getColor(this, R.color.white));
                        tvs[i].setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_bar)));
                    }
                }
                for (int i = routesArray.length; i < 3; i++) {
                    tvs[i].setVisibility(View.GONE);
                }

                // The bus registration number is set only for the two matched agencies; for any
                // other agency it is left unset.
                if(selectedItem.getAgency().equalsIgnoreCase(StringDecryptor.a(-126167971632967L)))
                {
                    busRequest.setBus_reg_num(StringDecryptor.a(-126185151502151L));
                }
                if(selectedItem.getAgency().equalsIgnoreCase(StringDecryptor.a(-126228101175111L)))
                {
                    busRequest.setBus_reg_num(StringDecryptor.a(-126253870978887L));
                }
                busRequest.setToken(busToken);
                busRequest.setCategory(category);
                // The count comes from ticketCountText as it stands now. The delayed click in
                // populateTicketCounts then overwrites it through onTicketCountChanged.
                busRequest.setTicket_count(Integer.parseInt(ticketCountText));
                Stop startStop=selectedItem.getStops().get(0);
                Stop endStop=selectedItem.getStops().get(selectedItem.getStops().size()-1);
                busRequest.setStart_stop_code(startStop.getTkt_code());
                busRequest.setEnd_stop_code(endStop.getTkt_code());
                busRequest.setStart_stop_name(startStop.getName());
                busRequest.setEnd_stop_name(endStop.getName());
                busRequest.setVariant(StringDecryptor.a(-126296820651847L));
                busSelected=true;
            } else if (selectedItem.getType().equalsIgnoreCase(StringDecryptor.a(-126309705553735L))) {
                metroRequest=new InitiateRequest.Metro();
                routesLayout.setVisibility(View.GONE);
                modeNameTextView.setText(StringDecryptor.a(-126335475357511L));
                infoTextView.setText(StringDecryptor.a(-126361245161287L));
                fareTextView.setText(StringDecryptor.a(-126490094180167L) + selectedItem.getFare());
                startStopTextView.setText(selectedItem.getSrc());
                endStopTextView.setText(selectedItem.getDest());
                metroRequest.setToken(metroToken);
                metroRequest.setTicket_count(Integer.parseInt(ticketCountText));
                Stop startStop=selectedItem.getStops().get(0);
                Stop endStop=selectedItem.getStops().get(selectedItem.getStops().size()-1);
                metroRequest.setStart_stop_code(startStop.getTkt_code());
                metroRequest.setEnd_stop_code(endStop.getTkt_code());
                metroRequest.setStart_stop_name(startStop.getName());
                metroRequest.setEnd_stop_name(endStop.getName());
                metroSelected=true;
            }  else if (selectedItem.getType().equalsIgnoreCase(StringDecryptor.a(-126498684114759L))) {
                autoRequest =new InitiateRequest.Auto();
                routesLayout.setVisibility(View.GONE);
                modeNameTextView.setText(StringDecryptor.a(-126520158951239L));
                infoTextView.setText(StringDecryptor.a(-126541633787719L));
                fareTextView.setText(StringDecryptor.a(-126700547577671L) + selectedItem.getFare());
                startStopTextView.setText(selectedItem.getSrc());
                endStopTextView.setText(selectedItem.getDest());
                ticketCount.setVisibility(View.GONE);
                paxHeading.setVisibility(View.GONE);
                autoPos=selectedItem.getPos();


                autoRequest.setStart_location_lat(String.valueOf(selectedItem.getStops().get(0).getLat()));
                autoRequest.setStart_location_lng(String.valueOf(selectedItem.getStops().get(0).getLon()));
                autoRequest.setStart_stop_name(selectedItem.getSrc());
                autoRequest.setEnd_location_lat(String.valueOf(selectedItem.getStops().get(selectedItem.getStops().size()-1).getLat()));
                autoRequest.setEnd_location_lng(String.valueOf(selectedItem.getStops().get(selectedItem.getStops().size()-1).getLon()));
                autoRequest.setEnd_stop_name(selectedItem.getDest());
                // The phone number comes from preferences, with a fixed default when it is absent.
                autoRequest.setPhone_number(prefs.getString(StringDecryptor.a(-126709137512263L),StringDecryptor.a(-126739202283335L)));
                autoRequest.setToken(autoToken);


            }



            transportModesContainer.addView(transportModeView);
        }

        // autoPos is copied to a final local because the listener lambda can only capture
        // effectively final variables; it stays -1 when no auto leg is selected.
        int finalAutoPos = autoPos;
        confirmButton.setOnClickListener(v -> onConfirmBooking(dialog, finalAutoPos, v));

        dialog.show();
    }

    /**
     * First checks the inputs: a bus booking needs a chosen route, and a metro booking must not
     * have either stop code equal to the fixed value. On failure it shows a toast and keeps the
     * dialog open. Otherwise it stores the journey and moves on to initiateBooking.
     */
    private void onConfirmBooking(Dialog dialog, int autoPos, View v) {
        if(busRequest!=null  && (selectedRouteId==null || selectedRouteId.isEmpty()))
        {
            Toast.makeText(this,StringDecryptor.a(-131257507878727L),Toast.LENGTH_SHORT).show();
            return;
        }
        else if(metroRequest!=null && (metroRequest.getStart_stop_code().equalsIgnoreCase(StringDecryptor.a(-131360587093831L)) || metroRequest.getEnd_stop_code().equalsIgnoreCase(StringDecryptor.a(-131373471995719L)))  )
        {

            Toast.makeText(this,StringDecryptor.a(-131386356897607L),Toast.LENGTH_SHORT).show();
            return;
        }

        // Outside the matching booking mode, saved direction preferences are cleared before the
        // current journey is written.
        if(!bookingMode.equalsIgnoreCase(StringDecryptor.a(-131592515327815L)))
        {
            AppUtils.clearDirectionPreferences(prefs.edit());
        }
        // The whole direction response is saved as JSON together with the chosen index and the
        // current time in milliseconds, using apply.
        Gson jsonMapper=new Gson();
        final String directionString=jsonMapper.toJson(directionResponse);


        final SharedPreferences.Editor editor=prefs.edit();
        editor.putString(StringDecryptor.a(-131613990164295L),directionString);
        editor.putInt(StringDecryptor.a(-131656939837255L),selectedDirectionIndex);
        editor.putLong(StringDecryptor.a(-131755724085063L),System.currentTimeMillis());
        editor.apply();


        dialog.dismiss();
        initiateBooking( busRequest,metroRequest,autoRequest,autoPos);
    }
    /**
     * getInfoWindow returns null, so the map draws its default frame around the view from
     * getInfoContents. That view shows only the title found in markerTitles under the marker's id;
     * the other fields are hidden.
     */
    public final void setInfoWindowAdapter() {
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                Log.d(StringDecryptor.a(-154020834547527L),StringDecryptor.a(-154033719449415L)+marker.getId());
                View v = getLayoutInflater().inflate(R.layout.marker_info_metro, null);

                TextView tvStopName = v.findViewById(R.id.tv_stop_name);
                TextView startTextView = v.findViewById(R.id.tv_starting_stop_1);
                TextView terminalTextView = v.findViewById(R.id.tv_terminal_stop_1);
                TextView availableTextView = v.findViewById(R.id.tv_available);


                availableTextView.setVisibility(View.GONE);

                tvStopName.setText(markerTitles.get(marker.getId()));
                startTextView.setVisibility(View.GONE);
                terminalTextView.setVisibility(View.GONE);

            return v;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
    }

    /**
     * On a reply whose message matches the fixed value, it places a bus marker at the reported
     * position and stores its status text as the marker title. Any other message, or a null reply,
     * shows a toast and zooms to the journey's start and end instead.
     */
    private void updateLiveBus(String [] statusText, String bus, LiveBusData liveBusData) {
        if (liveBusData != null) {
            if (liveBusData.getMsg().equalsIgnoreCase(StringDecryptor.a(-130720636966727L))) {
                liveBusLatLng = new LatLng(Double.parseDouble(liveBusData.getLiveItem().getLat()), Double.parseDouble(liveBusData.getLiveItem().getLon()));
                // The age of the position is the current time in seconds minus the item's
                // timestamp. For example, a timestamp 60 s old gives 60, which
                // ElapsedTimeFormatter turns into text.
                Long now = System.currentTimeMillis() / 1000;
                Long diff=now-liveBusData.getLiveItem().getTimestamp();
                try {
                    statusText[0] = bus + StringDecryptor.a(-130754996705095L) + ElapsedTimeFormatter.format(diff)+StringDecryptor.a(-130763586639687L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap icon=MarkerIconFactory.createBusIcon(this,liveBusData.getLiveItem().getRoute(),liveBusData.getLiveItem().getAgency(), Boolean.getBoolean(liveBusData.getLiveItem().getAc()),StringDecryptor.a(-130780766508871L),activeVehicleId);

                final MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(Double.parseDouble(liveBusData.getLiveItem().getLat()), Double.parseDouble(liveBusData.getLiveItem().getLon())))
                        .icon(BitmapDescriptorFactory.fromBitmap(icon));
                // The bus position replaces the journey start in the zoom, so the view covers the
                // stop markers, the bus and the destination.
                zoomToPoints(new LatLng(Double.parseDouble(liveBusData.getLiveItem().getLat()), Double.parseDouble(liveBusData.getLiveItem().getLon())),endLatLng,liveBusLatLng);

                Marker marker = googleMap.addMarker(markerOptions);
                markerTitles.put(marker.getId(), statusText[0]);

            } else {
                Toast.makeText(this, bus + StringDecryptor.a(-130797946378055L)
                        , Toast.LENGTH_SHORT).show();
                zoomToPoints(startLatLng,endLatLng,liveBusLatLng);
            }
        } else {
            Toast.makeText(this, bus + StringDecryptor.a(-130969745069895L), Toast.LENGTH_SHORT).show();
            zoomToPoints(startLatLng,endLatLng,liveBusLatLng);
        }
    }

    /**
     * Stores the map, checks permission and asks for the current location. It then draws the route
     * lines and enables the my-location layer only when permission is held. Stop markers are added
     * 200 ms later.
     */
    private void onMapReady(GoogleMap map) {
        googleMap = map;
        checkLocationPermission();
        fetchCurrentLocation();

        // pointsToUse is chosen before the fallback entry is added. When polyPoints is empty it is
        // the same list object as fallbackPolyPoints, so drawAllRoutes still sees the entry added
        // next.
        ArrayList<PolyPoints> pointsToUse = !polyPoints.isEmpty() ? polyPoints : fallbackPolyPoints;

        if(polyPoints.isEmpty()) {
            fallbackPolyPoints.add(new PolyPoints(StringDecryptor.a(-131936112711495L), new ArrayList<>(routePoints), new ArrayList<>(segmentNames),StringDecryptor.a(-131970472449863L)));

        }


        drawAllRoutes(pointsToUse);
        if(hasLocationPermission) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
        }
        final Handler handler=new Handler();
        // Stop markers are drawn 200 ms after drawAllRoutes, whose googleMap.clear would otherwise
        // remove them.
        handler.postDelayed(() -> refreshRouteView(), 200);
        googleMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
    }

    /**
     * Draws every stop marker and, when no live bus has been claimed, zooms to the stops plus the
     * journey start and end.
     */
    private void refreshRouteView()
    {
        drawStopMarkers(polyPoints,journeyType);
        if (activeVehicleId.equals(StringDecryptor.a(-132013422122823L))) {
            zoomToPoints(startLatLng,endLatLng,liveBusLatLng);

        }
    }

    /**
     * Installs the info window adapter and returns false, so the map still runs its default click
     * behaviour of centring the marker and opening its info window.
     */
    private boolean onMarkerClick(Marker marker) {

        setInfoWindowAdapter();
        return false;
    }

    /**
     * Draws a dashed line with 30 px dashes, 20 px gaps, width 10 and round caps. Nothing is drawn
     * when the map is not ready yet.
     */
    public final void drawPolyline(List<LatLng> list, String color) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.parseColor(color));
        polylineOptions.width(10);
        List<PatternItem> route = Arrays.asList(new Dash(30), new Gap(20));
        polylineOptions.pattern(route);
        polylineOptions.startCap(new RoundCap());
        polylineOptions.endCap(new RoundCap());
        polylineOptions.addAll(list);
        if(googleMap!=null)
            googleMap.addPolyline(polylineOptions);

    }

    @Override
    public void onParkingSelected(int rid, ArrayList<Stop> routeStops) {
        loadParkingDetails(rid,routeStops);
    }
    /**
     * Opens NewConfirmationActivity with the PNR, the fare from the initiate reply and the bus and
     * metro flags. onResume calls it after a payment response.
     */
    public final void openConfirmation() {
        Intent intent = new Intent(this, NewConfirmationActivity.class);
        intent.putExtra(StringDecryptor.a(-126872346269511L), pnr);
        intent.putExtra(StringDecryptor.a(-126889526138695L),fareAmount);
        intent.putExtra(StringDecryptor.a(-126936770778951L),busSelected);
        intent.putExtra(StringDecryptor.a(-127026965092167L),metroSelected);
        intent.putExtra(StringDecryptor.a(-127125749339975L), StringDecryptor.a(-127164404045639L));
        startActivity(intent);
    }
    /**
     * Uses the two-argument newLatLngBounds with 80 px padding, which needs the map view to be
     * laid out; it is reached only through the delayed post in drawAllRoutes.
     */
    private void zoomToBounds(LatLngBounds bounds) {

            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));



    }
    /**
     * Clears the map, then draws each entry as a width-12 line with start and end markers whose
     * titles are the first and last names. All points are gathered into a local bounds builder. A
     * failure such as an unparsable colour, or an empty set of points making build throw, is only
     * logged, and then no zoom is scheduled.
     */
    public final void drawAllRoutes(ArrayList<PolyPoints> polyPoints) {
        try {
            if (googleMap != null) {
                googleMap.clear();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (PolyPoints polyPoint : polyPoints) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.color(Color.parseColor(polyPoint.getColor()));
                    polylineOptions.width(12);
                    polylineOptions.addAll(polyPoint.getPoints());
                    googleMap.addPolyline(polylineOptions);
                    ArrayList<LatLng> points = polyPoint.getPoints();
                    if (!points.isEmpty()) {
                        LatLng start = points.get(0);
                        LatLng end = points.get(points.size() - 1);
                        Bitmap redBitmap = AppUtils.getDrawableBitmap(this, R.drawable.ic_starting_stop);
                        Bitmap greenBitmap = AppUtils.getDrawableBitmap(this, R.drawable.ic_terminal_stop);

                        MarkerOptions markerOptions = new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromBitmap(redBitmap));
                        MarkerOptions markerOptions2 = new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromBitmap(greenBitmap));
                        final Marker marker1 = googleMap.addMarker(markerOptions);
                        final Marker marker2 = googleMap.addMarker(markerOptions2);

                        // markerTitles is keyed by the value marker.getId() returns, which is the same
                        // value the info window uses to look up the title.
                        markerTitles.put(marker1.getId(), polyPoint.getData().get(0));
                        markerTitles.put(marker2.getId(), polyPoint.getData().get(polyPoint.getData().size() - 1));
                        for (LatLng point : points) {
                            builder.include(point);
                        }
                    }
                }
                final LatLngBounds bounds = builder.build();
                final Handler handler = new Handler();
                // The zoom to all route points runs 1000 ms later.
                handler.postDelayed(() -> zoomToBounds(bounds), 1000);

            }
        } catch (Exception e) {
            Log.d(StringDecryptor.a(-126743497250631L), StringDecryptor.a(-126764972087111L) + e.toString());
        }
    }

    /**
     * Replaces the shared boundsBuilder and adds a marker for every stop of every entry, each
     * titled with the name at the same index. The points and names lists of an entry must be the
     * same length, as populateRoutes builds them.
     */
    public final void drawStopMarkers(ArrayList<PolyPoints> polyPointsList, String type) {
        boundsBuilder = new LatLngBounds.Builder();
        if (googleMap != null) {
            for (PolyPoints polyPoint : polyPointsList) {
                for (int i = 0; i < polyPoint.getPoints().size(); i++) {
                    // Middle stops use the bus-stop icon when the entry's type matches the fixed
                    // value and the metro icon otherwise. The first stop gets the starting icon
                    // and the last the terminal icon. For a one-stop entry the second check
                    // replaces the starting icon with the terminal icon.
                    int iconRes = polyPoint.getType().equalsIgnoreCase(StringDecryptor.a(-127516591363911L))
                            ? R.drawable.ic_bus_stop_updated : R.drawable.ic_metro;
                    BitmapDescriptor icon;
                    if (i == 0) {
                        iconRes = R.drawable.ic_starting_stop;
                        icon = createMarkerIcon(this, iconRes, polyPoint.getColor());
                    } else if (i == polyPoint.getPoints().size() - 1) {
                        icon = createMarkerIcon(this, R.drawable.ic_terminal_stop, polyPoint.getColor());
                    } else {
                        icon = createMarkerIcon(this, iconRes, polyPoint.getColor());
                    }
                    if (i == polyPoint.getPoints().size() - 1) {
                        icon = createMarkerIcon(this, R.drawable.ic_terminal_stop, polyPoint.getColor());
                    }
                    MarkerOptions markerOptions = new MarkerOptions().position(polyPoint.getPoints().get(i)).icon(icon);
                    Marker marker = googleMap.addMarker(markerOptions);
                    markerTitles.put(marker.getId(), polyPoint.getData().get(i));
                    Log.d(StringDecryptor.a(-127533771233095L),
                            StringDecryptor.a(-127563836004167L) + marker.getId() + StringDecryptor.a(-127585310840647L)
                            + polyPoint.getData().get(i));
                    boundsBuilder.include(marker.getPosition());
                    markerCount++;
                }
            }
        }
    }

    /**
     * Requests the location status of a PNR once; schedulePnrLocationPoll repeats the request.
     */
    public final void startPnrLocationPolling(String pnr) {
        microMobilityViewModel.getPnrLocationStatus(pnr).observe(this, this::handlePnrLocationUpdates);
    }

    /**
     * A reply whose message matches the fixed value is only logged, using its first data entry.
     * Any other reply shows its description, and a null reply shows a fixed toast.
     */
    private void handlePnrLocationUpdates(LocationUpdates locationUpdates) {
        if (locationUpdates != null) {
            if (locationUpdates.getMessage().equalsIgnoreCase(StringDecryptor.a(-129457916581703L))) {
                Log.d(StringDecryptor.a(-129492276320071L), String.valueOf(locationUpdates.getData().get(0)));
                return;
            }
            Toast.makeText(this, locationUpdates.getDescription(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, StringDecryptor.a(-129530931025735L), Toast.LENGTH_SHORT).show();
        }

    }

    public final void startPnrStatusPolling(String pnr) {

        microMobilityViewModel.getPnrStatus(pnr).observe(this, this::showPnrStatus);
    }

    /**
     * Shows the PNR status when the message matches the fixed value, the reply's description
     * otherwise, and a fixed text when the reply is null.
     */
    private void showPnrStatus(InitiateResponse pnrStatusResponse) {
        String message;
        if (pnrStatusResponse != null) {
            message = pnrStatusResponse.getMessage().equalsIgnoreCase(StringDecryptor.a(-129586765600583L)) ?
                    pnrStatusResponse.getData().getStatus() :
                    pnrStatusResponse.getDescription();
        } else {
            message = StringDecryptor.a(-129621125338951L);
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * With resetIfEmpty true, each of the three stored tokens is overwritten with a fixed value
     * and its login is started again. With false, only empty tokens are fetched. The logins reply
     * asynchronously through their handlers, which store the new tokens.
     */
    public final void fetchAuthTokens(boolean resetIfEmpty) {
         new PreferenceStore(this);
        if (resetIfEmpty) {
            PreferenceStore.putFirstValue(StringDecryptor.a(-128912455735111L));
            loginMicroMobility();
            PreferenceStore.putSecondValue(StringDecryptor.a(-128916750702407L));
            fetchMetroToken();
            PreferenceStore.putThirdValue(StringDecryptor.a(-128921045669703L));
            loginOndc();

        } else {
            if(PreferenceStore.getFirstValue().isEmpty()){
                loginMicroMobility();
            }
            if(PreferenceStore.getSecondValue().isEmpty()){
                fetchMetroToken();
            }
            if(PreferenceStore.getThirdValue().isEmpty()){
                loginOndc();
            }
        }
    }
    /**
     * Clears the store's third value before logging in with the saved username, so a failed login
     * leaves it null rather than holding the old token.
     */
    public final void loginOndc() {
        final String username = prefs.getString(StringDecryptor.a(-129221693380423L), StringDecryptor.a(-129251758151495L));
        PreferenceStore.putThirdValue(null);
        OndcViewModel authViewModel = new OndcViewModel();
        UserProfile login = new UserProfile();
        login.setUsername(username);
        authViewModel.login(login).observe(this, this::handleAuthToken);
    }

    /**
     * A reply whose message matches the fixed value stores the access token as the third value and
     * as busToken; any other reply changes nothing.
     */
    private void handleAuthToken(AuthResponse authResponse) {
        if (authResponse != null) {
            if (authResponse.getMessage().equalsIgnoreCase(StringDecryptor.a(-129389197104967L))) {
                PreferenceStore.putThirdValue(authResponse.getData().getAccess_token());
                busToken =authResponse.getData().getAccess_token();
            }
        }

    }
    /**
     * Logs in with two values made of fixed prefixes plus saved preferences. handleBusToken then
     * stores the result as the first value.
     */
    public final void loginMicroMobility() {
        final MicroMobilityViewModel microMobilityViewModel=new MicroMobilityViewModel();
        TokenRequest login = new TokenRequest(StringDecryptor.a(-129118614165319L) + prefs.getString(StringDecryptor.a(-129135794034503L), StringDecryptor.a(-129165858805575L)), StringDecryptor.a(-129170153772871L)+prefs.getString(StringDecryptor.a(-129187333642055L), StringDecryptor.a(-129217398413127L)));
        microMobilityViewModel.login(login).observe(this, this::handleBusToken);
    }
    public final void fetchMetroToken() {
        final String _token = prefs.getString(StringDecryptor.a(-129256053118791L), StringDecryptor.a(-129286117889863L));
        final TokenRequest tokenRequest = new TokenRequest(StringDecryptor.a(-129290412857159L) + _token);
        MetroViewModel metroViewModel=new MetroViewModel();
        metroViewModel.generateToken(tokenRequest).observe(this, this::handleMetroToken);
    }

    /**
     * Stores the metro access token as the second value only when the reply has data with a
     * non-empty access string.
     */
    private void handleMetroToken(TokenResponse tokenResponse) {
        if (tokenResponse != null) {
            if (tokenResponse.getData() != null && !tokenResponse.getData().getAccess().isEmpty()) {
                PreferenceStore.putSecondValue(tokenResponse.getData().getAccess());
                metroToken = tokenResponse.getData().getAccess();
            }
        }
    }
    /**
     * Despite its name, this handler fills the first value and autoToken, matching the pairing
     * used in onCreate.
     */
    private void handleBusToken(TokenResponse tokenResponse) {
        if (tokenResponse != null) {
            if (tokenResponse.getMessage().equalsIgnoreCase(StringDecryptor.a(-129423556843335L))) {
                PreferenceStore.putFirstValue(tokenResponse.getData().getAccess());
                autoToken=tokenResponse.getData().getAccess();
            }
        }
    }

    /**
     * Shows a progress dialog and asks the ticketing service for payment details for the PNR;
     * handleTransactionResponse takes the reply.
     */
    public final void startTransaction(String pnr) {
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(StringDecryptor.a(-128925340636999L));
        progressDialog.show();
        ticketingViewModel.transaction(pnr).observe(this, this::handleTransactionResponse);

    }


    /**
     * On a matching message it starts the payment with the gateway order id, merchant id,
     * transaction token, amount and callback URL from the reply. Otherwise it shows the reply's
     * description, or a fixed text when the reply or its description is missing.
     */
    private void handleTransactionResponse(TransactionResponse transactionResponse) {
        paymentSuccessful=false;
        if(progressDialog!=null) progressDialog.dismiss();
        if(transactionResponse!=null && transactionResponse.getMessage().equalsIgnoreCase(StringDecryptor.a(-129676959913799L))) {
            TransactionResponse.Data data = transactionResponse.getData();
            startPayment(data.getGateway_order_id(), data.getMid(), data.getTransaction_token(), String.valueOf(data.getAmount()), data.getCallback_url(), data.getHost());
        }else{
            String description;
            if(transactionResponse==null)
            {
                description= StringDecryptor.a(-129711319652167L);
            }else{
                if(transactionResponse.getDescription()!=null && !transactionResponse.getDescription().isEmpty()){
                    description=transactionResponse.getDescription();
                }else{
                    description=StringDecryptor.a(-129814398867271L);
                }
            }
        Toast.makeText(this,description,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the Paytm payment flow for the order. Each failure callback shows the same
     * payment-failed toast and leaves paymentSuccessful false.
     */
    public final void startPayment(String orderId, String mid, String transactionToken, String amount, String callbackUrl, String host) {
        PaytmOrder paymentRequest= new PaytmOrder(orderId, mid, transactionToken, amount, callbackUrl);
        TransactionManager phonePeTransaction=new TransactionManager(paymentRequest, new PaytmPaymentTransactionCallback() {
            @Override
            public void clientAuthenticationFailed(String errorMsg) {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransactionResponse(@Nullable Bundle paymentInfo) {
                // Any transaction response marks the payment as successful; onResume then opens
                // the confirmation screen when this activity returns to the front.
                paymentSuccessful=true;
            }

            @Override
            public void onTransactionCancel(String errorCode, Bundle errorInfo) {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorProceed(String cancelMsg) {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void someUIErrorOccurred(String submitMsg) {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorLoadingWebPage(int status, String description, String rawResponse) {
                Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }
        });

        // The payment page URL is the host from the transaction reply plus a fixed path.
        phonePeTransaction.setShowPaymentUrl(host+StringDecryptor.a(-128989765146439L));
        phonePeTransaction.startTransaction(IntegratedTicketingViewer.this, requestCode);
    }

    /**
     * Adds the start and end points when they are not 0,0, and the live bus when it is non-null,
     * to the shared builder, then animates to fit the result. Any exception is printed and the
     * camera is left as it was, for example when no point has been added since the builder was
     * created or reset.
     */
    public final void zoomToPoints(LatLng start, LatLng end, LatLng liveBus) {
        try {
            if(start.latitude!=0 || start.longitude!=0)
                boundsBuilder.include(start);
            if(end.latitude!=0 || end.longitude!=0)
                boundsBuilder.include(end);
            if(liveBus!=null)
                boundsBuilder.include(liveBus);
            final LatLngBounds bounds = boundsBuilder.build();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // For example, a screen 1080 px wide gives 216 px of padding.
            int padding = (int) (screenWidth * 0.2); // offset from edges of the map in 20% of screen
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth,screenHeight,padding));

        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    public final void checkLocationPermission() {
        // hasLocationPermission is set here and in onRequestPermissionsResult and is read by
        // fetchCurrentLocation and onMapReady. The request uses code 123.
        hasLocationPermission=(ContextCompat.checkSelfPermission(this, StringDecryptor.a(-127602490709831L)) == PackageManager.PERMISSION_GRANTED);
        if (!hasLocationPermission) {
            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.a(-127774289401671L)}, 123);
        }
    }

    /**
     * Only request code 123 with a first grant result of PERMISSION_GRANTED sets the flag and
     * fetches the location; a denial leaves the flag false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hasLocationPermission = true;
            fetchCurrentLocation();
        }
    }
    /**
     * Splits minutes into hours and the remainder. For example, 135 gives 2 with the hour text,
     * the extra text used for more than one hour, then 15 with the minute text. 60 gives only the
     * hour part, and 45 gives only 45 with the minute text.
     */
    public String formatDuration(int minutes) {
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;

        StringBuilder result = new StringBuilder();
        if (hours > 0) {
            result.append(hours).append(StringDecryptor.a(-128220966000455L));
            if (hours > 1) {
                result.append(StringDecryptor.a(-128233850902343L));
            }
            if (remainingMinutes > 0) {
                result.append(StringDecryptor.a(-128242440836935L)).append(remainingMinutes).append(StringDecryptor.a(-128251030771527L));
            }
        } else {
            result.append(remainingMinutes).append(StringDecryptor.a(-128259620706119L));
        }

        return result.toString();
    }
    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps that bitmap as a
     * map marker icon.
     */
    public static BitmapDescriptor createMarkerIcon(Context context, int drawableRes, String colorHex) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = null;

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }



    @Override
    public void onDestroy() {
        // The MapView lifecycle calls are forwarded here, in onPause and in onResume, as MapView
        // requires.
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Removing the runnable stops the PNR location loop, because each run is what posts the
        // next one.
        pnrLocationHandler.removeCallbacks(pnrLocationRunnable);
        if (mapView != null) mapView.onPause();
        super.onPause();
    }
    /**
     * Uses the last known location when there is one, moving the camera to it at DEFAULT_ZOOM and
     * storing it in userLocation. If none is known, it starts a one-shot update. If the task
     * fails, it shows a toast and starts an activity for a fixed intent action.
     */
    @SuppressLint("MissingPermission")
    public final void fetchCurrentLocation() {
        if (hasLocationPermission) {
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        lastLocation = task.getResult();
                        if (lastLocation != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), DEFAULT_ZOOM));
                            userLocation.setLatitude(lastLocation.getLatitude());
                            userLocation.setLongitude(lastLocation.getLongitude());
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))
                                    .zoom(DEFAULT_ZOOM).build();
                        }else{
                            startLocationUpdates();
                        }
                    } else {
                        Toast.makeText(IntegratedTicketingViewer.this, getResources().getString(R.string.turn_on_location), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(StringDecryptor.a(-90975009609543L));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Converts the metre distance to kilometres, rounded to at most two fraction digits using US
     * symbols so the dot parses. For example, 1534 m gives 1.534, then 1.53.
     */
    public final float calculateDistanceKm(Location currentLocation, Location parkingLocation) {

        // Create a DecimalFormat object with the desired pattern
        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.a(-129307592726343L), DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMaximumFractionDigits(2);
        String formatedDistance = decimalFormat.format(currentLocation.distanceTo(parkingLocation) / 1000);
        return Float.parseFloat(formatedDistance);
    }
    /**
     * Builds a bus marker bitmap only when icon matches the fixed value; otherwise it returns
     * null. The background depends on colorStatus and selection, and a name containing either
     * fixed text overrides it with light blue. The text is formatted through StopNameFormatter.
     */
    public final Bitmap createClusterIcon(String text, String icon, String colorStatus, boolean selected, float zoomLevel, String name) {
        final IconGenerator iconGenerator = new IconGenerator(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecryptor.a(-128684822468423L));
        Bitmap clusterIcon = null;
        iconGenerator.setContentView(inflater.inflate(R.layout.cluster_view, null, false));
        int drawableId = 0;
        if (icon.equalsIgnoreCase(StringDecryptor.a(-128753541945159L))) {
            if (colorStatus.equalsIgnoreCase(StringDecryptor.a(-128770721814343L))) {
                if (selected)
                    drawableId = R.drawable.bus_marker_red;
                else drawableId = R.drawable.bus_marker_green;
            } else {
                if (selected)
                    drawableId = R.drawable.bus_marker_blue;
                else drawableId = R.drawable.bus_marker_orange;

            }
            iconGenerator.setBackground(AppCompatResources.getDrawable(this,
                    drawableId));
            if(name.contains(StringDecryptor.a(-128787901683527L)) || name.contains(StringDecryptor.a(-128817966454599L)))
            iconGenerator.setBackground(AppCompatResources.getDrawable(this, R.drawable.bus_marker_light_blue));


            String s = StopNameFormatter.format(text);
            iconGenerator.setTextAppearance(R.style.iconGenText);
            iconGenerator.setContentPadding(0, 0, 0, 0);
            clusterIcon = iconGenerator.makeIcon(s);
        }
        return clusterIcon;
    }

    /**
     * Walks the legs from startIndex while their type matches the metro check, taking the last
     * stop of each one. The last leg of that run therefore gives metroEndStop and metroDestStopId.
     * For example, with legs [P, T, T, Q] where T matches and the start is at index 1, the end
     * comes from leg 2 and the walk stops at leg 3. In either exit, openMetroValue is launched
     * when bookingMode matches one of two fixed values.
     */
    public final void findMetroEndStop(int directionIndex, int startIndex) {
        metroEndStop = StringDecryptor.a(-128311160313671L);
        List<TripRoute> tripRoutes = directionResponse.getDirections().get(directionIndex).getRoutes().getRoute();
        for (; startIndex < tripRoutes.size(); startIndex++) {
            if (!tripRoutes.get(startIndex).getType().equalsIgnoreCase(StringDecryptor.a(-128315455280967L))) {
                if (bookingMode.equalsIgnoreCase(StringDecryptor.a(-128341225084743L)) || bookingMode.equalsIgnoreCase(StringDecryptor.a(-128384174757703L))) {
                    openMetroValue(StringDecryptor.a(-128465779136327L));
                }
                return;
            }
            ArrayList<Stop> stops = tripRoutes.get(startIndex).getStops();
            metroEndStop = stops.get(stops.size() - 1).getName();
            metroDestStopId = stops.get(stops.size() - 1).getStop_Id();
        }
        if (bookingMode.equalsIgnoreCase(StringDecryptor.a(-128513023776583L)) || bookingMode.equalsIgnoreCase(StringDecryptor.a(-128555973449543L))) {
            openMetroValue(StringDecryptor.a(-128637577828167L));
        }
    }

    /**
     * Finds the first leg that has stops and matches the metro type, records its first stop as the
     * metro start, and hands that leg's index to findMetroEndStop. With no such leg,
     * metroStartStop keeps its fixed default and no metro screen opens.
     */
    public final void findFirstMetroStop(int directionIndex) {
        metroStartStop = StringDecryptor.a(-128281095542599L);
        List<TripRoute> tripRoutes = directionResponse.getDirections().get(directionIndex).getRoutes().getRoute();
        for (int i = 0; i < tripRoutes.size(); i++) {
            TripRoute tripRoute = tripRoutes.get(i);
            if (tripRoute.getStops() != null && !tripRoute.getStops().isEmpty()
                    && tripRoute.getType().equalsIgnoreCase(StringDecryptor.a(-128285390509895L))) {
                metroStartStop = tripRoute.getStops().get(0).getName();
                metroStopId = tripRoute.getStops().get(0).getStop_Id();
                findMetroEndStop(directionIndex, i);
                return;
            }
        }
    }

    /**
     * statusText is a one-element array so that the lambda and updateLiveBus can share and change
     * the status text. It starts as the vehicle id.
     */
    public final void startLiveBusPolling(String bus) {
        final String[] statusText = {bus};
        final LiveViewModel liveViewModel = new LiveViewModel();
        liveViewModel.get_bus_data(bus).observe(this, liveBusData -> updateLiveBus( statusText,bus, liveBusData));
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
        // Returning from the payment screen with a successful response opens the confirmation
        // screen.
        if(paymentSuccessful){
            openConfirmation();
        }
        // In this booking mode, coming back after the metro value screen has been launched leaves
        // this screen through onBackPressed.
        if(bookingMode.equalsIgnoreCase(StringDecryptor.a(-126790741890887L))){
            if(metroValueLaunched) onBackPressed();
        }
    }

    /**
     * The first poll runs 5000 ms from now; pollPnrLocationStatus then reposts the same runnable,
     * so polling repeats every 5000 ms until the runnable is removed.
     */
    public final void schedulePnrLocationPoll() {
        pnrLocationRunnable = () -> pollPnrLocationStatus(5000);
        pnrLocationHandler.postDelayed(pnrLocationRunnable,5000);
    }

    /**
     * Same pattern as the location poll on the status handler; onPause does not remove this
     * runnable.
     */
    public final void schedulePnrStatusPoll() {
        pnrStatusRunnable=()->pollPnrStatus(5000);
        pnrStatusHandler.postDelayed(pnrStatusRunnable,5000);
    }

    private void pollPnrLocationStatus(int pollTime) {
        startPnrLocationPolling(pnr);
        pnrLocationHandler.postDelayed(pnrLocationRunnable,pollTime);
    }
    private void pollPnrStatus(int time) {
        startPnrStatusPolling(pnr);
        pnrStatusHandler.postDelayed(pnrStatusRunnable,time);
    }

    /**
     * Wraps the requests in one BusMetroData. When an auto request is present, bus and metro are
     * cleared, so an auto booking is sent on its own. A progress dialog stays up until the reply
     * arrives.
     */
    public final void initiateBooking( InitiateRequest.Bus bus, InitiateRequest.Metro metro, InitiateRequest.Auto auto, int pos ) {
        InitiateRequest initiateRequest = new InitiateRequest();
        InitiateRequest.BusMetroData busMetroData=new InitiateRequest.BusMetroData();
        if (bus!=null) {
            busMetroData.setBus(bus);
        } else {
            busMetroData.setBus(null);
        }
        if (metro!=null) {
            busMetroData.setMetro(metro);
        } else {
            busMetroData.setMetro(null);
        }
        busMetroData.setAuto(auto);
        if(auto!=null){
            busMetroData.setMetro(null);
            busMetroData.setBus(null);
        }
        List<InitiateRequest.BusMetroData> dataList = new ArrayList<>();
        dataList.add(busMetroData);
        initiateRequest.setData(dataList);

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(StringDecryptor.a(-128848031225671L));
        progressDialog.show();
        ticketingViewModel.initiate(dataList).observe(this, initiateResponse -> {
            handleInitiateResponse(busMetroData,pos,initiateResponse);
        });
    }

    /**
     * On a matching message it stores the PNR and fare. Without an auto request it starts the
     * payment; with one it saves the PNR under a key ending in the auto leg's position and opens
     * LastMileActivity. On failure it shows a description, or for one particular description it
     * refreshes all three tokens and returns without a toast.
     */
    private void handleInitiateResponse(InitiateRequest.BusMetroData busMetroData, int pos, com.teltevo.prileria.models.integrateticketing.InitiateResponse initiateResponse) {
        if(progressDialog!=null) progressDialog.dismiss();
        if(initiateResponse!=null && initiateResponse.getMessage().equalsIgnoreCase(StringDecryptor.a(-129917478082375L))) {
            pnr= initiateResponse.getData().getPnr();
            fareAmount= initiateResponse.getData().getFare().getAmount();
            if(busMetroData.getAuto()==null)
            startTransaction(pnr);
            else{
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringDecryptor.a(-129951837820743L) + pos, pnr);
                editor.putBoolean(StringDecryptor.a(-129977607624519L), true);
                // commit writes synchronously, so the PNR and flag are stored before
                // LastMileActivity is started.
                editor.commit();
                Intent intent = new Intent(this , LastMileActivity.class);
                intent.putExtra(StringDecryptor.a(-130029147232071L), pnr);
                intent.putExtra(StringDecryptor.a(-130089276774215L), StringDecryptor.a(-130132226447175L));
                startActivity(intent);
            }

        }else{
            String description;
            if(initiateResponse==null)
            {
                description= StringDecryptor.a(-130218125793095L);
            }else{
                if(initiateResponse.getDescription()!=null && !initiateResponse.getDescription().isEmpty()){
                    if(initiateResponse.getDescription().equalsIgnoreCase(StringDecryptor.a(-130321205008199L)))
                    {
                        fetchAuthTokens(true);
                        return;
                    }else
                        description=initiateResponse.getDescription();

                }else{
                    // A reply with no description shows a fixed toast and a log line, then returns
                    // before the shared toast below.
                    Toast.makeText(this,StringDecryptor.a(-130377039583047L),Toast.LENGTH_SHORT).show();
                    Log.d(StringDecryptor.a(-130480118798151L),StringDecryptor.a(-130501593634631L));
                    return;
                }
            }
            Toast.makeText(this,description,Toast.LENGTH_SHORT).show();
        }
    }
}
