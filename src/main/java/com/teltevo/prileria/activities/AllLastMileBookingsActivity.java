/*
 * Shows the user's micromobility bookings as a paged list that grows as the user scrolls. onCreate
 * wires the RecyclerView and a scroll listener, then fetchBookings asks MicroMobilityViewModel for
 * the current page, and onBookingsLoaded appends the results, advances the page and detects the
 * end. The loading and lastPage flags are shared by the scroll listener and fetchBookings: they
 * stop a new request while a page is pending and stop all requests once the end is reached. An
 * "Unauthorized" reply goes to loginAndRetry, which clears the stored token, logs in again with
 * the saved mobile number, saves the new token and refetches.
 */
package com.teltevo.prileria.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.models.micromobility.AllTicketsResponse;
import com.teltevo.prileria.models.micromobility.InitiateResponse;
import com.teltevo.prileria.viewmodels.MicroMobilityViewModel;
import com.prileria.secure.LastMileBookingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.prileria.secure.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class AllLastMileBookingsActivity extends BaseActivity {
    /**
     * The adapter is given this same list; onBookingsLoaded appends to it and then notifies the
     * adapter.
     */
    private List<InitiateResponse.Data> bookings = new ArrayList<>();
    private LastMileBookingAdapter adapter;
    private RecyclerView ticketsList;
    private View noTicketCard;
    /**
     * Page number of the next page to request, starting at 1; it is incremented only after a
     * successful, non-empty page.
     */
    private int page = 1;
    /**
     * Set to true when fetchBookings starts a request and reset when onBookingsLoaded runs, so
     * repeated scroll events don't issue duplicate requests.
     */
    private boolean loading = false;
    /**
     * Becomes true on an empty page or a missing next link; after that, nothing more is fetched by
     * this activity instance.
     */
    private boolean lastPage = false;
    private ProgressBar paginationProgressBar;
    private MicroMobilityViewModel viewModel;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_mile_bookings);

        ticketsList = findViewById(R.id.tickets_list);
        ticketsList.setLayoutManager(new LinearLayoutManager(this));

        paginationProgressBar = findViewById(R.id.pagination_progress_bar);
        sharedPreferences = getSharedPreferences("PrileRiaPreferences", MODE_PRIVATE);

        findViewById(R.id.ib_back).setOnClickListener(this::onBackClick);
        noTicketCard = findViewById(R.id.card_no_ticket);

        adapter = new LastMileBookingAdapter(this, bookings);
        ticketsList.setAdapter(adapter);

        // Load the next page once the list is scrolled to its end
        ticketsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && !loading && !lastPage) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // With 10 loaded items, the first visible at 4 and 6 children visible, 4 + 6 =
                    // 10 >= 10 triggers a fetch. The firstVisibleItem >= 0 check skips the -1 that
                    // is returned when no item is visible.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {
                        fetchBookings();
                    }
                }
            }
        });
        // The view model must exist before the first fetchBookings call below, because
        // fetchBookings reads it.
        viewModel = new ViewModelProvider(this).get(MicroMobilityViewModel.class);
        fetchBookings();
    }

    public final void fetchBookings() {
        if (!loading && !lastPage) {
            loading = true;
            paginationProgressBar.setVisibility(View.VISIBLE);
            // Each call observes the LiveData returned for the current page, and the reply is
            // handled by onBookingsLoaded.
            viewModel.getBookings(page).observe(this, this::onBookingsLoaded);
        }
    }

    /**
     * Resets loading and hides the progress bar before inspecting the reply, so every outcome
     * unblocks the next fetch. A successful reply with results appends them; an empty successful
     * reply ends paging; "Unauthorized" triggers a re-login; anything else, or null, shows a
     * toast.
     */
    private void onBookingsLoaded(AllTicketsResponse response) {
        loading = false;
        paginationProgressBar.setVisibility(View.GONE);

        String errorMessage;
        if (response != null) {
            if ("Success".equalsIgnoreCase(response.getMessage())) {
                List<InitiateResponse.Data> newBookings = response.getData().getResults();

                if (newBookings != null && !newBookings.isEmpty()) {
                    bookings.addAll(newBookings);
                    adapter.notifyDataSetChanged();
                    ticketsList.setVisibility(View.VISIBLE);
                    noTicketCard.setVisibility(View.GONE);
                    page++;

                    // A null next link means the server has no further page, so this page is the
                    // last one.
                    if (response.getData().getNext() == null) {
                        lastPage = true;
                    }
                    return;
                } else {
                    // An empty page is treated as the end. The no-ticket text appears only if
                    // nothing was loaded earlier.
                    lastPage = true;
                    if (bookings.isEmpty()) {
                        ticketsList.setVisibility(View.GONE);
                        noTicketCard.findViewById(R.id.tv_noTicket).setVisibility(View.VISIBLE);
                    }
                    return;
                }
            } else if ("Unauthorized".equalsIgnoreCase(response.getMessage())) {
                // Returns early so that no error toast is shown while the re-login is in progress.
                loginAndRetry();
                return;
            }

            errorMessage = "Failed to load bookings: " + response.getMessage();
        } else {
            errorMessage = "Error fetching data";
        }

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the first stored value before logging in. The phone number is "+91" plus the saved
     * "Mobile" preference (an empty string if none), and it is passed as both TokenRequest
     * arguments. After a login whose message is "success", fetchBookings retries the same page,
     * because page was not advanced.
     */
    public final void loginAndRetry() {
        new PreferenceStore(this);
        MicroMobilityViewModel microMobilityViewModel = new MicroMobilityViewModel();
        PreferenceStore.putFirstValue("");

        String phoneNumber = "+91" + sharedPreferences.getString("Mobile", "");
        TokenRequest request = new TokenRequest(phoneNumber, phoneNumber);
        microMobilityViewModel.login(request).observe(this, response -> {
            saveAccessToken(response);
            if (response != null && "success".equalsIgnoreCase(response.getMessage())) {
                fetchBookings();
            }
        });
    }

    /**
     * Stores the access token only when the message equals "success", ignoring case. Otherwise the
     * first stored value keeps whatever was last written, which after loginAndRetry is "".
     */
    public static void saveAccessToken(TokenResponse response) {
        if (response != null && response.getMessage().equalsIgnoreCase("success")) {
            PreferenceStore.putFirstValue(response.getData().getAccess());
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
