/*
 * Shows the user's past tickets in a RecyclerView and loads them page by page from OndcViewModel.
 * onCreate reads a launch extra, wires the adapter over the tickets list and starts the first load
 * when a network is available. The scroll listener then calls loadTickets again each time the end
 * of the list is on screen. loadTickets appends each page to tickets, and the flags canLoadMore
 * and endReached decide whether another request may start. An empty first page, or a failed
 * response before any ticket is listed, shows the no-ticket card instead.
 */
package com.teltevo.prileria.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.Tickets;
import com.teltevo.prileria.db.UserTickets;
import com.teltevo.prileria.models.ondc.Ticket;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.prileria.secure.RefreshListener;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.TicketListener;
import com.prileria.secure.TicketNavigator;
import com.prileria.secure.TicketPastAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AllTicketsActivity extends BaseActivity implements TicketListener, RefreshListener {

    public RecyclerView ticketsList;
    public TicketPastAdapter ticketAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified, and
     * the field is never reassigned.
     */
    public List<Ticket> tickets = new ArrayList<>();
    /**
     * Next page number to request; page 1 also triggers the list reset and the stored PNR check in
     * loadTickets.
     */
    public int page = 1;
    /**
     * True while no request is in flight; loadTickets clears it before requesting and the observer
     * sets it back on any response.
     */
    public boolean canLoadMore = true;
    public TextView ticketCountText;
    public RelativeLayout noTicketCard;
    public TicketModel ticketModel;
    public SharedPreferences preferences;
    /**
     * Set after an empty later page, or after a failed response once tickets exist; from then on
     * scrolling starts no load.
     */
    public boolean endReached = false;
    public AlertDialog progressDialog;
    public String launchExtra;
    public List<UserTickets> userTickets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_all_tickets);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The extra's value, or a decoded fallback when the key is absent, is later passed to
            // the adapter as its last argument.
            launchExtra = bundle.getString(StringDecryptor.decrypt(-154050899318599L), StringDecryptor.decrypt(-154093848991559L));

        } else {
            launchExtra = StringDecryptor.decrypt(-154098143958855L);

        }
        ticketsList = findViewById(R.id.tickets_list);

        ImageButton back = findViewById(R.id.ib_back);
        ticketCountText = findViewById(R.id.tv_ticketCount);
        noTicketCard = findViewById(R.id.card_no_ticket);
        ticketAdapter = new TicketPastAdapter(tickets, this, true, launchExtra);
        ticketsList.setLayoutManager(new LinearLayoutManager(this));


        ticketsList.setAdapter(ticketAdapter);
        ticketModel = new ViewModelProvider(this).get(TicketModel.class);

        preferences = getSharedPreferences(StringDecryptor.decrypt(-154102438926151L), MODE_PRIVATE);

        // Without a network the first page is not requested, and TicketNavigator.showNoNetwork
        // receives this activity as both arguments.
        if (isNetworkConnected()) {
            loadTickets();
        } else {

            TicketNavigator.showNoNetwork(this, this);
        }
        ticketsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pastVisibleItems = linearLayoutManager.getChildCount();
                int visibleItemCount = linearLayoutManager.getItemCount();
                int totalItemCount = linearLayoutManager.findFirstVisibleItemPosition();

                // The check adds the child count to the first visible position and compares the
                // sum with the item count, which holds once the last item is on screen. Example:
                // 20 items, 6 children laid out and first visible 14 give 6 + 14 = 20, so a load
                // may start.
                if ((pastVisibleItems + totalItemCount) >= visibleItemCount) {
                    // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is laid
                    // out, so a negative value skips the load.
                    if (totalItemCount >= 0) {
                        // onScrolled fires many times per gesture, so canLoadMore keeps a second
                        // request from starting while one is pending.
                        if (canLoadMore && !endReached && isNetworkConnected()) {
                            loadTickets();
                        }

                    }
                }
            }
        });
        back.setOnClickListener(view -> onBackPressed());
    }

    public final void loadTickets() {
        // A new OndcViewModel is built on each call rather than taken from ViewModelProvider; its
        // LiveData is observed with this activity as the lifecycle owner.
        OndcViewModel ondcViewModel = new OndcViewModel();

        if (canLoadMore) {
            // Cleared before the request so overlapping scroll events start no second load.
            canLoadMore = false;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.getting_previous_ticket));
            progressDialog.setCancelable(false);
            progressDialog.show();
            ondcViewModel.tickets(page).observe(this, userTickets -> {
                canLoadMore = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null response or an unexpected message shows the empty card when no tickets
                // are listed yet; once tickets are listed it sets endReached, so scrolling does
                // not request the failing page again.
                if (userTickets != null && userTickets.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-154244172846919L))) {
                    // The server's count, not the size of the results, decides whether this page
                    // had tickets; missing data counts as zero.
                    int count;
                    if (userTickets.getData() != null) {
                        count = userTickets.getData().getCount();
                    } else {
                        count = 0;
                    }
                    if (count != 0) {
                        ArrayList<Ticket> data = userTickets.getData().getResults();
                        SharedPreferences.Editor editor = preferences.edit();
                        // Page 1 replaces the list rather than appending to it. It also stores the
                        // first ticket's PNR under a decoded key, only when that preference has no
                        // value yet; an exception there goes to Crashlytics, and the list is still
                        // cleared and filled.
                        if (page == 1) {
                            try {
                                if (preferences.getString(StringDecryptor.decrypt(-154480396048199L), null) == null && data.size() > 0) {
                                    editor.putString(StringDecryptor.decrypt(-154557705459527L), data.get(0).getPnr());
                                    editor.apply();
                                }
                            } catch (Exception exception) {
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                            tickets.clear();
                        }
                        // Example: page 1 with count 5 leaves 5 tickets and moves page to 2; if
                        // page 2 then reports count 0, a toast shows and endReached stops further
                        // loads.
                        tickets.addAll(data);
                        ticketAdapter.notifyDataSetChanged();
                        // Advanced only after a non-empty page.
                        page++;
                    } else {
                        // An empty first page shows the no-ticket card plus a toast; an empty
                        // later page shows a different toast and keeps the tickets already loaded.
                        if (page == 1) {
                            showNoTickets();
                            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-154278532585287L), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-154368726898503L), Toast.LENGTH_SHORT).show();
                        }
                        endReached = true;
                    }
                } else {
                    if (tickets.isEmpty()) {
                        showNoTickets();
                    } else {
                        endReached = true;
                    }
                }
            });
        }
    }

    /**
     * Returns false when there is no active network; the service name comes from a decoded
     * constant and the result is cast to ConnectivityManager.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(StringDecryptor.decrypt(-154188338272071L));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows the no-ticket card with only its message view; the nested list and colour views inside
     * the card are hidden.
     */
    public final void showNoTickets() {
        noTicketCard.setVisibility(View.VISIBLE);
        noTicketCard.findViewById(R.id.tv_noTicket).setVisibility(View.VISIBLE);
        noTicketCard.findViewById(R.id.rv_ticket).setVisibility(View.GONE);
        noTicketCard.findViewById(R.id.view_color).setVisibility(View.GONE);
    }

    /**
     * The listener callbacks have empty bodies; the list on this screen is filled only by
     * loadTickets.
     */
    @Override
    public void onTicketsLoaded(boolean success, List<Tickets> list) {

    }

    @Override
    public void onLoadingChanged(boolean show) {

    }

    @Override
    public void onUserTicketsLoaded(boolean showLoading, List<UserTickets> userTickets) {

    }

    @Override
    public void onRefreshChanged(boolean showLoading) {

    }

    @Override
    public void onUserTicketsUpdated(boolean success, List<UserTickets> userTickets) {

    }
}
