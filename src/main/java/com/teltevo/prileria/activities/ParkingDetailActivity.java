/*
 * Shows the details of one parking result passed in the launching intent: the name, the floor
 * name, the validity hours from the first rate, the formatted payment modes, the distance and the
 * provider phone number, plus a three-column grid of rates for each vehicle type. onCreate fills
 * the views, builds the rate adapter over three shared maps, then starts the rate and prediction
 * requests. Their observers fill rateMap and predictionMap in place and notify the adapter.
 * Vehicle types come from a shared-preferences JSON cache or, when that is absent, from the view
 * model, whose callback also writes the cache. The call and number clicks share one dial intent
 * whose data is set before the permission request, so the permission callback can start it once
 * the grant arrives.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.parking.FloorRateResponse;
import com.teltevo.prileria.models.parking.ParkingResult;
import com.teltevo.prileria.models.parking.PredictionResponse;
import com.teltevo.prileria.models.parking.Rate;
import com.teltevo.prileria.models.parking.VehicleType;
import com.teltevo.prileria.models.parking.VehicleTypeResponse;
import com.teltevo.prileria.viewmodels.ParkingViewModel;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.ParkingRateAdapter;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

public class ParkingDetailActivity extends BaseActivity {

    /**
     * Created in onCreate; every LiveData it returns is observed with this activity as lifecycle
     * owner, so the callbacks only run while the activity is alive.
     */
    public ParkingViewModel viewModel;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, which ignores
     * results with any other code.
     */
    public static final int CALL_PERMISSION_REQUEST = 123;

    public TextView stationNameView, addressView, distanceView, timingsView, numberView, paymentView;

    public RelativeLayout callLayout, directionLayout;

    /**
     * One intent shared by both click handlers and the permission callback; each handler sets its
     * data before requesting permission, so the callback dials the number chosen last.
     */
    public final Intent dialIntent = new Intent(StringDecryptor.decrypt(-107270115530567L));

    public RecyclerView recyclerView;

    public ParkingRateAdapter adapter;
    public ParkingResult parkingResult;
    /**
     * setupRecyclerView builds the adapter over these same map objects, and the callbacks only put
     * into them or clear them before calling notifyDataSetChanged. Assigning new maps here later
     * would leave the adapter with the old ones.
     */
    public HashMap<String, VehicleType> vehicleTypeMap = new HashMap<>();
    public HashMap<String, HashMap<String, String>> predictionMap = new HashMap<>();
    public HashMap<String, String> rateMap = new HashMap<>();
    public SharedPreferences prefs;

    /**
     * Boxed flag, false at start; requestCallPermission copies the current grant state into it,
     * and the permission callback sets it to true on a grant.
     */
    public Boolean callPermissionGranted = false;

    /**
     * Kept when the provider has no number; onCreate replaces it with the provider number when one
     * is present.
     */
    public String phoneNumber = StringDecryptor.decrypt(-107386079647559L);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_parking_details);

        viewModel = new ParkingViewModel();

        Bundle extras = getIntent().getExtras();
        String stationName = StringDecryptor.decrypt(-107390374614855L);
        String address = StringDecryptor.decrypt(-107394669582151L);
        String number = StringDecryptor.decrypt(-107398964549447L);
        String timings = StringDecryptor.decrypt(-107411849451335L);
        StringBuilder payment = new StringBuilder();
        String distance = StringDecryptor.decrypt(-107416144418631L);

        if (extras != null) {
            // extras.get is untyped, so the cast needs the extra to hold a ParkingResult;
            // getString returns null when the distance key is absent, replacing the default.
            parkingResult = (ParkingResult) extras.get(StringDecryptor.decrypt(-107420439385927L));
            distance = extras.getString(StringDecryptor.decrypt(-107437619255111L));
        }

        // With no parking result there is nothing to show, so the activity backs out and returns
        // before any view lookup; all later code relies on parkingResult being non-null.
        if (parkingResult != null) {
            stationName = parkingResult.getLocation().getName();
            address = parkingResult.getFloorNameLong();
            // Only the first rate is used, so this needs at least one rate; each time is cut to
            // five characters by trimDate, so "08:00:00" becomes "08:00".
            timings = trimDate(parkingResult.getRate().get(0).getValidFrom()) + StringDecryptor.decrypt(-107459094091591L) + trimDate(parkingResult.getRate().get(0).getValidTill());

            List<String> paymentMode = parkingResult.getLocation().getPaymentMode();
            for (int i = 0; i < paymentMode.size(); i++) {
                String paymentModeString = formatPaymentMode(paymentMode.get(i));
                // The separator goes in only once the builder has content, so it appears between
                // modes and never before the first one.
                if (payment.length() != 0)
                    payment.append(StringDecryptor.decrypt(-107476273960775L));
                payment.append(paymentModeString);
            }
        } else {
            onBackPressed();
            return;
        }

        stationNameView = findViewById(R.id.tv_stationName);
        addressView = findViewById(R.id.tv_address);
        distanceView = findViewById(R.id.tv_dist);
        timingsView = findViewById(R.id.tv_timings);
        numberView = findViewById(R.id.tv_number);
        paymentView = findViewById(R.id.tv_payment);
        callLayout = findViewById(R.id.rl_call);
        directionLayout = findViewById(R.id.rl_direction);
        recyclerView = findViewById(R.id.parkingRecyclerView);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        stationNameView.setText(stationName);
        timingsView.setText(timings);
        addressView.setText(address);
        paymentView.setText(payment.toString());
        numberView.setText(number);
        distanceView.setText(distance);

        // Any exception in the location and provider chain hides the call views, just as a missing
        // number does.
        try {
//         check if phone number is available or not

            if (parkingResult.getLocation().getProvider().getPhone_num() != null) {
                phoneNumber = parkingResult.getLocation().getProvider().getPhone_num();
                callLayout.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.VISIBLE);
                numberView.setText(phoneNumber);
            } else {
                callLayout.setVisibility(View.GONE);
                numberView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            callLayout.setVisibility(View.GONE);
            numberView.setVisibility(View.GONE);
        }

         directionLayout.setOnClickListener(this::onDirectionsClicked);

        // The adapter is built before the fetches start, and the callbacks still check it for null
        // before notifying.
        setupRecyclerView();
        fetchRates(parkingResult.getId());
        fetchPredictions(parkingResult.getId());

        callLayout.setOnClickListener(this::onCallClicked);
        numberView.setOnClickListener(this::onNumberClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The URI is a constant prefix followed by "latitude,longitude" taken from the parking
     * location.
     */
    private void onDirectionsClicked(View v) {
        Intent mapIntent = new Intent(StringDecryptor.decrypt(-109353174669127L),
                Uri.parse(StringDecryptor.decrypt(-109469138786119L) +
                        parkingResult.getLocation().getLatitude() + "," + parkingResult.getLocation()
                        .getLongitude()));
        startActivity(mapIntent);
    }

    /**
     * With permission recorded, it dials unless phoneNumber equals the constant (ignoring case),
     * in which case it shows a toast. Otherwise it sets the intent data and asks for permission.
     * If requestCallPermission finds the permission already held, the flag turns true and it dials
     * at once; if not, dialing waits for onRequestPermissionsResult.
     */
    private void onCallClicked(View v) {

        if (callPermissionGranted) {
            if (!phoneNumber.equalsIgnoreCase(StringDecryptor.decrypt(-109211440748359L))) {
                dialIntent.setData(Uri.parse(StringDecryptor.decrypt(-109215735715655L) + phoneNumber));
                startActivity(dialIntent);
            } else
                Toast.makeText(this, StringDecryptor.decrypt(-109237210552135L), Toast.LENGTH_SHORT).show();
        } else {
            dialIntent.setData(Uri.parse(StringDecryptor.decrypt(-109331699832647L) + phoneNumber));
            requestCallPermission();
            if (callPermissionGranted) {
                startActivity(dialIntent);
            }
        }
    }

    /**
     * Same flow as onCallClicked, started from the number text instead of the call layout.
     */
    private void onNumberClicked(View v) {

        if (callPermissionGranted) {
            if (!phoneNumber.equalsIgnoreCase(StringDecryptor.decrypt(-109069706827591L))) {
                dialIntent.setData(Uri.parse(StringDecryptor.decrypt(-109074001794887L) + phoneNumber));
                startActivity(dialIntent);
            } else
                Toast.makeText(this, StringDecryptor.decrypt(-109095476631367L), Toast.LENGTH_SHORT).show();
        } else {
            dialIntent.setData(Uri.parse(StringDecryptor.decrypt(-109189965911879L) + phoneNumber));
            requestCallPermission();
            if (callPermissionGranted) {
                startActivity(dialIntent);
            }
        }


    }

    /**
     * Walks permissions and grantResults as parallel arrays. A result of 0 or more counts as a
     * grant, because PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1. Dialing happens once
     * after the loop, so a repeated entry cannot dial twice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
            String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean startCallActivity = false;
        if (requestCode == CALL_PERMISSION_REQUEST) {

            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-107970195199815L))) {
                    if (grantResults[i] >= 0) {
                        callPermissionGranted = true;
                        startCallActivity = true;
                    } else {
                        Toast.makeText(this, StringDecryptor.decrypt(-108099044218695L), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (startCallActivity) {
                startActivity(dialIntent);
            }
        }
    }

    /**
     * This records the current grant state. When the permission is already held, no dialog is
     * shown and the caller dials at once.
     */
    public final void requestCallPermission() {
        boolean permissionToCall = ContextCompat.checkSelfPermission(this,
                StringDecryptor.decrypt(-107712497162055L)) == PackageManager.PERMISSION_GRANTED;
        callPermissionGranted = permissionToCall;
        if (!permissionToCall)
            ActivityCompat.requestPermissions(this, new String[]{
                    StringDecryptor.decrypt(-107841346180935L)
            }, CALL_PERMISSION_REQUEST);
    }

    /**
     * One mode, matched ignoring case, maps to a fixed string. Every other mode is lowercased and
     * split on a constant, which String.split reads as a regex. Each part gets its first letter
     * upper-cased and is followed by a separator, and trim removes the trailing one.
     */
    public final String formatPaymentMode(String paymentMode) {
        if (paymentMode.equalsIgnoreCase(StringDecryptor.decrypt(-107489158862663L)))
            return StringDecryptor.decrypt(-107506338731847L);
        String[] words = paymentMode.toLowerCase().split(StringDecryptor.decrypt(-107523518601031L));
        StringBuilder capitalizeSentence = new StringBuilder();
        for (var word : words) {
            // Skip empty parts left by repeated or leading separators
            if (word.isEmpty())
                continue;
            String capitalize = Character.toUpperCase(word.charAt(0)) + word.substring(1);
            capitalizeSentence.append(capitalize).append(StringDecryptor.decrypt(-107532108535623L));
        }
        return capitalizeSentence.toString().trim();
    }

    /**
     * Keeps the first five characters; null or shorter strings come back unchanged, so "9:00"
     * stays "9:00".
     */
    public final String trimDate(String date) {
        if (date != null && date.length() >= 5)
            return date.substring(0, 5);
        return date;
    }

    /**
     * Vehicle types load first, so a cached map is filled before the adapter exists; when they
     * must be fetched, the map fills later and the adapter is notified.
     */
    public final void setupRecyclerView() {
        loadCachedVehicleTypes();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ParkingRateAdapter(parkingResult.getRate(), vehicleTypeMap, rateMap, predictionMap, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds into the shared field map, not a new one, and returns it; when two types share a name,
     * the later one wins.
     */
    public final HashMap<String, VehicleType> buildVehicleTypeMap(VehicleTypeResponse vehicleTypes) {
        for (var vehicleType :
                vehicleTypes.results) {
            vehicleTypeMap.put(vehicleType.getName(), vehicleType);
        }
        return vehicleTypeMap;
    }

    /**
     * Assigns prefs, which onVehicleTypesLoaded later uses to write the cache, so this has to run
     * before that callback. Only the JSON is read here; the saved time is not checked.
     */
    public final void loadCachedVehicleTypes() {
        prefs = getSharedPreferences(StringDecryptor.decrypt(-107540698470215L), MODE_PRIVATE);
        String vehicleTypes = prefs.getString(StringDecryptor.decrypt(-107626597816135L), null);
        if (vehicleTypes == null) {
            fetchVehicleTypes();
        } else {
            VehicleTypeResponse vehicles = new Gson().fromJson(vehicleTypes, VehicleTypeResponse.class);
            buildVehicleTypeMap(vehicles);
        }
    }

    public final void fetchVehicleTypes() {
        // Each call registers a new observer on the returned LiveData.
        viewModel.vehicleTypes().observe(ParkingDetailActivity.this, this::onVehicleTypesLoaded);
    }

    public final void fetchPredictions(int parkingId) {
        viewModel.getParkingPrediction(parkingId).observe(ParkingDetailActivity.this, this::onPredictionLoaded);
    }

    public final void fetchRates(int parkingId) {
        viewModel.getRate(parkingId).observe(ParkingDetailActivity.this, this::onRatesLoaded);
    }

    /**
     * Keys are lowercased vehicle type names, matching the lowercase lookups the map is meant for;
     * a null response or null results only shows a toast.
     */
    private void onRatesLoaded(FloorRateResponse floorRateResponse) {
        if (floorRateResponse != null && floorRateResponse.getResults() != null) {
            for (Rate rate :
                    floorRateResponse.getResults()) {
                rateMap.put(rate.getVehicleType().toLowerCase(), rate.getLong_description());
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else
            Toast.makeText(ParkingDetailActivity.this, StringDecryptor.decrypt(-108837778593607L),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the map before filling it so that older predictions do not linger. Only the first
     * result is used; an empty list or a null values map throws inside the try, which prints the
     * trace and leaves the map empty.
     */
    private void onPredictionLoaded(PredictionResponse predictionResponse) {
        if (predictionResponse != null && predictionResponse.getResults() != null) {
            predictionMap.clear();
            try {
                PredictionResponse.Values values = predictionResponse.getResults().get(0);
                HashMap<String, HashMap<String, String>> vehicles = values.getValues();
                predictionMap.putAll(vehicles);

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ParkingDetailActivity.this, StringDecryptor.decrypt(-108605850359623L),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the response JSON and the current time under separate keys. apply writes in the
     * background, and the map is filled from the response itself. On a failed load, it shows a
     * toast and closes the activity.
     */
    private void onVehicleTypesLoaded(VehicleTypeResponse vehicleTypeResponse) {
        if (vehicleTypeResponse != null && vehicleTypeResponse.results != null) {
            // Cache vehicle types together with the time they were saved.
            SharedPreferences.Editor editor = prefs.edit();
            String json = new Gson().toJson(vehicleTypeResponse);
            editor.putString(StringDecryptor.decrypt(-108197828466503L), json);
            editor.putLong(StringDecryptor.decrypt(-108283727812423L), System.currentTimeMillis());
            editor.apply();
            buildVehicleTypeMap(vehicleTypeResponse);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(ParkingDetailActivity.this, StringDecryptor.decrypt(-108373922125639L),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
