/*
 * Shows a transit stop's web page, either for a stop the user picks from an autocomplete list or
 * for the stop nearest a location passed in the launching intent. onCreate reads session values,
 * version numbers and URL parts from shared preferences and the chosen stop id and location from
 * the extras, then calls fetchStops. When the saved and latest versions differ, stops come from
 * DataViewModel and handleStopsResponse replaces the local store through the onStopsDeleted
 * callback; when they match, StopsRepository loads the stored stops into onStopsLoaded. Both paths
 * fill the dropdown, scan for the nearest stop and call loadStopPage. stopList, nearestDistance
 * and nearestStopId are shared by these callbacks.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.data.AllStops;
import com.teltevo.prileria.data.AllStopsResponse;
import com.teltevo.prileria.data.GenericRequest;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.prileria.secure.StopDropdownAdapter;
import com.prileria.secure.StopsListener;
import com.prileria.secure.StopsRepository;
import com.prileria.secure.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("MissingPermission")
public class StopInfoActivity extends BaseActivity implements StopsListener {


    /**
     * Stays -1 until a scan finds a stop closer than nearestDistance.
     */
    public int nearestStopId = -1;
    /**
     * -1 means no stop was chosen, so the scans fall back to nearestStopId.
     */
    public int selectedStopId = -1;
    /**
     * Compared with latestVersion in fetchStops; both read as 0 when the preference is missing,
     * which makes them equal and selects the local store.
     */
    public int savedVersion;
    public int latestVersion;
    /**
     * A negative value makes loadStopPage clear the WebView cache, including disk files, before
     * loading.
     */
    public int cacheMode;
    public String baseUrl;
    public String sessionId;
    public String sessionToken;
    public String urlSuffix;
    public Location userLocation;
    public WebView webView;
    public TextView loadingView;
    public AutoCompleteTextView stopSearchField;
    public ArrayList<AllStops> stopList = new ArrayList<>();
    /**
     * Start value in metres (10,000 km), so the first stop checked almost always becomes the
     * nearest. It is never reset, so a later scan only replaces the result with a closer stop.
     */
    public float nearestDistance = 10_000_000f;

    /**
     * Items in the dropdown are Pair<Integer, String> entries of stop id and label, with the label
     * built in populateStopDropdown.
     */
    public final AdapterView.OnItemClickListener onStopSelectedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            // Hides the soft keyboard first so the web page is not covered once it loads.
            dismissKeyboard(StopInfoActivity.this);

            try {
                //noinspection unchecked
                Pair<Integer, String> selectedStop = (Pair<Integer, String>) arg0.getItemAtPosition(position);
                // Splits the label on the decrypted separator and shows only the first piece in
                // the search field.
                getStopSearchField(StopInfoActivity.this).setText(selectedStop.second.split(StringDecryptor.decrypt(-158938572101447L))[0]);
                setSelectedStopId(StopInfoActivity.this, selectedStop.first);

                // The id is read back through the getter right after being stored, so the page and
                // selectedStopId always agree.
                loadStopPageFromSelection(StopInfoActivity.this, getSelectedStopId(StopInfoActivity.this));
            } catch (Exception e) {
                // Any failure, such as an item that is not a Pair, is only printed; the field text
                // may already have changed.
                e.printStackTrace();
            }
        }
    };

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_stop_info);
        SharedPreferences preferences = getSharedPreferences(StringDecryptor.decrypt(-185919556654919L), MODE_PRIVATE);


        // Missing preferences fall back to decrypted defaults rather than null.
        sessionId = preferences.getString(StringDecryptor.decrypt(-186005456000839L), StringDecryptor.decrypt(-186048405673799L));
        sessionToken = preferences.getString(StringDecryptor.decrypt(-186052700641095L), StringDecryptor.decrypt(-186099945281351L));
        savedVersion = preferences.getInt(StringDecryptor.decrypt(-186104240248647L), 0);
        latestVersion = preferences.getInt(StringDecryptor.decrypt(-186160074823495L), 0);

        baseUrl = preferences.getString(StringDecryptor.decrypt(-186245974169415L), StringDecryptor.decrypt(-186301808744263L));

        Bundle bundle = getIntent().getExtras();
        // Read whether or not extras exist, so the URL suffix never depends on the intent.
        urlSuffix = preferences.getString(StringDecryptor.decrypt(-186580981618503L), StringDecryptor.decrypt(-186653996062535L));
        if (bundle != null) {
            // A missing stop id becomes -1, which leads to the nearest stop being shown.
            selectedStopId = bundle.getInt(StringDecryptor.decrypt(-186666880964423L), -1);
            userLocation = (Location) bundle.get(StringDecryptor.decrypt(-186701240702791L));
        } else {
            selectedStopId = -1;
            // With no extras the location has no coordinates set, so latitude and longitude are 0
            // and distances are measured from that point.
            userLocation = new Location(StringDecryptor.decrypt(-186718420571975L));
        }

        ImageView backButton = findViewById(R.id.iv_back);
        webView = findViewById(R.id.webViewPIS);
        stopSearchField = findViewById(R.id.edit_stop);
        loadingView = findViewById(R.id.tv_loading);

        // With no preselected stop the search field takes focus for typing; otherwise the loading
        // text stays up until loadStopPage hides it.
        if (selectedStopId == -1) {
            stopSearchField.requestFocus();
        } else {
            loadingView.setText(StringDecryptor.decrypt(-186722715539271L));
        }
        // The result arrives later through handleStopsResponse or onStopsLoaded.
        fetchStops();

        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Maps each id to "name;next_stop". Because it is a HashMap, a duplicated id keeps only its
     * last stop. A null list disables the search field and shows a toast.
     */
    public final void populateStopDropdown(List<AllStops> stopsList) {
        HashMap<Integer, String> stopDataMap = new HashMap<>();

        if (stopsList != null) {

            for (int i = 0; i < stopsList.size(); i++) {
                stopDataMap.put(stopsList.get(i).getId(),
                        stopsList.get(i).getName() + ";" + stopsList.get(i).getNext_stop());
            }

            StopDropdownAdapter adapter = new StopDropdownAdapter(this, R.layout.dropdown_pis, stopDataMap);

            // Suggestions start after one typed character.
            stopSearchField.setThreshold(1);
            stopSearchField.setAdapter(adapter);
            stopSearchField.setOnItemClickListener(onStopSelectedListener);

        } else {
            stopSearchField.setEnabled(false);
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_LONG).show();
        }
    }

    public final void fetchStops() {
        // A version mismatch forces a network fetch; otherwise the locally stored stops are used.
        if (savedVersion != latestVersion) {

            GenericRequest request = new GenericRequest(sessionId, sessionToken);
            DataViewModel viewModel = new ViewModelProvider(this)
                    .get(DataViewModel.class);


            // Each emission of the LiveData runs handleStopsResponse again, repeating the store
            // rewrite and the nearest-stop scan.
            viewModel.getAllStopsLiveDataDIMTS(request, true, this, 0)
                    .observe(this, this::handleStopsResponse);
        } else {
            StopsRepository.loadAllStops(this, this);
        }
    }

    private void handleStopsResponse(AllStopsResponse allStopsResponse) {

        if (allStopsResponse != null) {

            // stopList must be set before the delete, because onStopsDeleted inserts whatever
            // stopList holds.
            stopList = allStopsResponse.getAll_stops();
            // deleteAllStops reports back through onStopsDeleted, which inserts the stopList just
            // assigned.
            StopsRepository.deleteAllStops(this, this);

            //Populate stop details in dropdown
            populateStopDropdown(stopList);


            //Get nearest stop
            for (int i = 0; stopList != null && i < stopList.size(); i++) {

                // A fresh Location per stop carries only its coordinates for the distance check.
                Location currentStopLocation = new Location(StringDecryptor.decrypt(-186903104165703L));
                currentStopLocation.setLatitude(stopList.get(i).getLat());
                currentStopLocation.setLongitude(stopList.get(i).getLng());

                // Distance in metres between the stop and the user location.
                float distanceFromStop = distanceBetween(currentStopLocation, userLocation);

                if (distanceFromStop < nearestDistance) {
                    nearestDistance = distanceFromStop;
                    nearestStopId = stopList.get(i).getId();
                }
            }

            // A chosen stop wins over the nearest one; with neither, -1 goes into the URL.
            loadStopPage(selectedStopId == -1 ? nearestStopId : selectedStopId);
        }
    }

    /**
     * Location.distanceTo returns an approximate distance in metres.
     */
    public final float distanceBetween(Location stop, Location user) {
        return stop.distanceTo(user);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadStopPage(int selectedStopId) {

        // Built as baseUrl, then the stop id, then a decrypted piece, then urlSuffix; for id 42
        // the id part is just "42" appended to baseUrl.
        String url = baseUrl + selectedStopId + StringDecryptor.decrypt(-186817204819783L) + urlSuffix;

        try {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient());

            if (cacheMode < 0)
                webView.clearCache(true);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);

            webView.loadUrl(url);

            // Hidden as soon as loading starts, not when the page finishes.
            loadingView.setVisibility(View.GONE);

        } catch (Exception e) {
            // Setup errors show a short toast and print the exception; the loading text stays
            // visible.
            Toast.makeText(this, getResources().getString(R.string.fetch_problem), Toast.LENGTH_SHORT).show();
            System.out.println(e.toString());
        }
    }

    @Override
    public void onStopsLoaded(boolean success, List<AllStops> stops) {
        if (success) {

            // The cast expects the repository to return an ArrayList; any other List type throws
            // here.
            stopList = (ArrayList<AllStops>) stops;
            //Populate stop details in dropdown
            populateStopDropdown(stopList);

            //Get nearest stop
            for (int i = 0; i < stopList.size(); i++) {
                Location currentStopLocation = new Location(StringDecryptor.decrypt(-186898809198407L));
                currentStopLocation.setLatitude(stopList.get(i).getLat());
                currentStopLocation.setLongitude(stopList.get(i).getLng());

                // Same scan as in handleStopsResponse, sharing nearestDistance and nearestStopId.
                float distance = distanceBetween(currentStopLocation, userLocation);

                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestStopId = stopList.get(i).getId();
                }
            }

            loadStopPage(selectedStopId == -1 ? nearestStopId : selectedStopId);
        }

    }

    /**
     * Results of the insert are not used.
     */
    @Override
    public void onStopsInserted(boolean success) {
    }

    @Override
    public void onStopsDeleted(boolean success) {
        if (success) {
            // Inserts the list stored by handleStopsResponse, completing the delete-then-insert
            // refresh.
            StopsRepository.insertStops(this, this, stopList);
        }
    }

    /**
     * Static accessors let the anonymous listener reach the activity's fields and methods.
     */
    public static AutoCompleteTextView getStopSearchField(StopInfoActivity stopInfoActivity) {
        return stopInfoActivity.stopSearchField;
    }

    public static int getSelectedStopId(StopInfoActivity stopInfoActivity) {
        return stopInfoActivity.selectedStopId;
    }

    public static void setSelectedStopId(StopInfoActivity stopInfoActivity, int pinId) {
        stopInfoActivity.selectedStopId = pinId;
    }

    public static void loadStopPageFromSelection(StopInfoActivity stopInfoActivity, int pinId) {
        stopInfoActivity.loadStopPage(pinId);
    }

    public static void dismissKeyboard(Activity act) {
        StopInfoActivity.hideSoftKeyboard(act);
    }

    public static void hideSoftKeyboard(Activity act) {

        // A null InputMethodManager skips hiding.
        InputMethodManager imm = (InputMethodManager) act.getSystemService(StringDecryptor.decrypt(-186842974623559L));
        View view = act.getCurrentFocus();

        // With nothing focused, a new unattached View supplies a window token, which is null.
        if (view == null) {
            view = new View(act);
        }

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
