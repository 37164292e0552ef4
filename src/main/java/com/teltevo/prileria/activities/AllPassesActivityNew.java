/*
 * Shows the user's passes as a paged list that grows as the user scrolls. onCreate looks up the
 * views, binds an adapter to the shared passes list and requests page one. Each response arrives
 * in onPassesLoaded, which appends results, advances pageNumber and releases the canLoadMore lock
 * so the scroll listener may request the next page. Paging stops for good once lastPageReached is
 * set by an empty, failed or null response after the first page.
 */
package com.teltevo.prileria.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.Pass;
import com.teltevo.prileria.models.ondc.UserPasses;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.prileria.secure.ActivityGuard;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prileria.secure.PassesAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllPassesActivityNew extends AppCompatActivity {

    public RecyclerView passesList;

    /**
     * The adapter is built with this same list object, so the list is changed in place and the
     * adapter notified rather than replaced.
     */
    public List<Pass> passes = new ArrayList<>();
    public PassesAdapter passesAdapter;
    public SharedPreferences prefs;
    /**
     * Page to request next; page 1 also resets the list and may store the latest PNR.
     */
    public int pageNumber = 1;
    /**
     * False while a request is in flight, so scroll events do not start a second one;
     * onPassesLoaded sets it back.
     */
    public boolean canLoadMore = true;
    public boolean lastPageReached = false;
    public RelativeLayout noPassCard;
    public android.app.AlertDialog loadingDialog;
    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_passes_new);
        // Views must be found before the setup methods use them. The adapter must exist before
        // loadPasses, because the response handler notifies passesAdapter.
        initViews();
        setupAdapter();
        setupBackButton();
        setupScrollListener();
        loadPasses();
    }

    public final void loadPasses() {
        OndcViewModel ondcViewModel = new OndcViewModel();
        if (canLoadMore) {
            // Stays false until onPassesLoaded runs, which blocks further scroll-triggered loads.
            canLoadMore = false;
        }

        // The dialog cannot be dismissed by the user, and it is kept in a field so onPassesLoaded
        // can close it.
        loadingDialog = new android.app.ProgressDialog(this);
        loadingDialog.setMessage("Getting Previous Passes");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Requests the current pageNumber and delivers the result to onPassesLoaded, tied to this
        // activity's lifecycle.
        ondcViewModel.passes(pageNumber).observe(this, this::onPassesLoaded);
    }

    public final void initViews() {
        new ActivityGuard(this);

        passesList = findViewById(R.id.passes_list);
        noPassCard = findViewById(R.id.card_no_pass);
        backButton = findViewById(R.id.ib_back);
        // Private preferences file that holds the stored latest pass PNR.
        prefs = getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE);
    }

    /**
     * canLoadMore is reset before any early return. A null or failed response shows the no-pass
     * toast when no passes are listed yet; once passes are listed it ends paging instead.
     */
    public final void onPassesLoaded(UserPasses userPasses) {
        canLoadMore = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (userPasses == null) {
            if (passes.isEmpty()) showNoPassToast(); else lastPageReached = true;
            return;
        }

        if (userPasses.getMessage().equalsIgnoreCase("Success")) {
            int totalCount = 0;
            // The count stays 0 when data is missing, which routes into the no-more-passes branch
            // below.
            if (userPasses.getData() != null) {
                totalCount = userPasses.getData().getCount();
            }

            if (totalCount != 0) {
                List<Pass> newPasses = userPasses.getData().getResults();

                SharedPreferences.Editor editor = prefs.edit();

                if (pageNumber == 1) {
                    try {
                        // Only the first result of page one is stored, and only when no PNR was
                        // stored before, so this screen never overwrites an existing value.
                        String latestPassPNR = prefs.getString("latest_pass_pnr", null);
                        if (latestPassPNR == null && !newPasses.isEmpty()) {
                            String pnr = newPasses.get(0).getPnr();
                            editor.putString("latest_pass_pnr", pnr);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // Page one replaces any earlier contents, while later pages append.
                    passes.clear();
                }
                passes.addAll(newPasses);
                passesAdapter.notifyDataSetChanged();
                // Advanced only after a non-empty page.
                pageNumber++;
            } else {
                // On page one an empty result means the user has no passes at all; later it only
                // means the list is exhausted.
                if (pageNumber == 1) {
                    showNoPassToast();
                } else {
                    Toast.makeText(getApplicationContext(), "No more passes available", Toast.LENGTH_SHORT).show();
                }
                // A zero count stops all further scroll loads for this screen.
                lastPageReached = true;
            }
        } else {
            if (passes.isEmpty()) showNoPassToast(); else lastPageReached = true;
        }
    }

    public final void onBackClicked(View view) {
        onBackPressed();
    }

    public final void setupAdapter() {
        passesAdapter = new PassesAdapter(passes, AllPassesActivityNew.this);
        passesList.setLayoutManager(new LinearLayoutManager(AllPassesActivityNew.this));
        passesList.setAdapter(passesAdapter);
    }

    public final void setupBackButton() {
        backButton.setOnClickListener(this::onBackClicked);

    }

    public final void setupScrollListener() {
        passesList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in setupAdapter.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int visibleItemCount = lm.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && visibleItemCount >= 0
                        && canLoadMore
                        && !lastPageReached
                        && hasNetworkConnection()) {
                    loadPasses();
                }
            }
        });
    }

    private boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, or one not yet connected, the scroll load is skipped.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public final void showNoPassToast() {
        Toast.makeText(this, "No pass available", Toast.LENGTH_SHORT).show();
    }
}
