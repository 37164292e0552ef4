/*
 * Lists the user's metro tickets with a count. It pages through server-supplied next URLs as the
 * list is scrolled and reloads from a start URL on swipe-to-refresh. onCreate reads the ticket
 * source from the intent, requests a token through loadToken if none is stored, then shows a
 * progress dialog and calls fetchTickets. Each fetchTickets call observes
 * MetroViewModel.allMetroTickets and hands the reply to onTicketsLoaded. The loading flag and
 * nextUrl, shared by the scroll listener and onTicketsLoaded, stop a new page request until the
 * previous one returns, and stop all paging when there is no next URL.
 */
package com.teltevo.prileria.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro.MetroAllTicketResponse;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;
import com.teltevo.prileria.models.metro.TokenRequest;
import com.teltevo.prileria.models.metro_ticketing.TokenResponse;
import com.teltevo.prileria.viewmodels.MetroViewModel;
import com.prileria.secure.MetroTicketAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.prileria.secure.PreferenceStore;
import com.prileria.secure.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class AllMetroTicketActivity extends BaseActivity {
    RecyclerView ticketsList;
    TextView ticketCountView;
    MetroTicketAdapter adapter;
    List<MetroTicket> tickets = new ArrayList<>();
    /**
     * Null until the first reply. It is overwritten with each successful reply's next link, and a
     * null or empty value means there are no more pages.
     */
    String nextUrl = null;
    /**
     * Read from the second stored value; here it only decides whether loadToken runs.
     */
    String accessToken;
    /**
     * The default ticket source, replaced by an intent extra when extras exist, and passed to the
     * adapter.
     */
    String ticketSource = StringDecryptor.decrypt(-158947162036039L);
    RelativeLayout noTicketCard;
    /**
     * Created in onCreate before the first fetchTickets call. fetchTickets re-shows this same
     * dialog, so it must exist before any scroll or refresh fetch.
     */
    AlertDialog dialog;
    SharedPreferences preferences;
    boolean loading = false;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_all_metro_tickets);
        preferences = getSharedPreferences(StringDecryptor.decrypt(-158951457003335L), MODE_PRIVATE);
        ticketsList = findViewById(R.id.tickets_list);
        noTicketCard = findViewById(R.id.card_no_ticket);
        ticketCountView = findViewById(R.id.tv_ticketCount);
        // Visible by default; onTicketsLoaded hides it only when a reply reports a count above 0.
        noTicketCard.setVisibility(View.VISIBLE);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extras lack this key, the decrypted default value is used instead.
            ticketSource = extras.getString(StringDecryptor.decrypt(-159037356349255L), StringDecryptor.decrypt(-159054536218439L));
        }
        findViewById(R.id.ib_back).setOnClickListener(this::onBackClick);
        new PreferenceStore(this);
        accessToken = PreferenceStore.getSecondValue();
        // Starts the token request only when none is stored. The token is saved asynchronously,
        // and the ticket fetch below starts without waiting for it.
        if (accessToken.isEmpty()) {
            loadToken();
        }
        adapter = new MetroTicketAdapter(tickets, this, ticketSource);
        ticketsList.setLayoutManager(new LinearLayoutManager(this));
        ticketsList.setAdapter(adapter);
        // Load the next page once the list is scrolled to its end
        ticketsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // With 20 items, the first visible at 14 and 6 children visible, 14 + 6 = 20 >= 20
                // requests the next page. For an empty list, -1 + 0 >= 0 is false, so nothing is
                // requested.
                if (!loading && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    if (nextUrl != null && !nextUrl.isEmpty()) {
                        loading = true;
                        // Rewrites the next URL by replacing one decrypted substring with another;
                        // the rewritten form is both stored and fetched.
                        nextUrl = nextUrl.replace(StringDecryptor.decrypt(-139628399138631L), StringDecryptor.decrypt(-139838852536135L));
                        fetchTickets(nextUrl, false);
                    }
                }
            }
        });
        // Indeterminate dialog, shown before the first fetch and later dismissed by
        // onTicketsLoaded.
        dialog = ProgressDialog.show(this, StringDecryptor.decrypt(-159058831185735L), getResources().getString(R.string.getting_previous_ticket), true);
        fetchTickets(StringDecryptor.decrypt(-159063126153031L), false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the start URL with isRefresh true, so onTicketsLoaded replaces the
                // list instead of appending to it.
                fetchTickets(StringDecryptor.decrypt(-90906290132807L), true);
                // The swipe indicator is cleared at once; the progress dialog shown by
                // fetchTickets marks the load instead.
                swipeRefresh.setRefreshing(false);
            }
        });


    }

    public final void fetchTickets(String url, boolean isRefresh) {
        // Not cancellable, so the user cannot close it before onTicketsLoaded dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        MetroViewModel metroViewModel = new MetroViewModel();
        metroViewModel.allMetroTickets(url).observe(this, response -> onTicketsLoaded(isRefresh, response));
    }

    /**
     * Clears loading first. On a reply whose message matches the decrypted success text, it sets
     * the count label, stores the next URL (a null there ends paging), clears the list on refresh
     * and then appends the results. Otherwise it toasts the reply's description, or a fallback
     * text when the reply is null, leaving nextUrl unchanged. Both branches dismiss the dialog.
     */
    private void onTicketsLoaded(boolean isRefresh, MetroAllTicketResponse metroAllTicketResponse) {
        loading = false;
        if (metroAllTicketResponse != null && metroAllTicketResponse.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-159398133602119L))) {
            if (metroAllTicketResponse.getData().getCount() > 0)
                noTicketCard.setVisibility(View.GONE);
            ticketCountView.setText(StringDecryptor.decrypt(-159432493340487L) + metroAllTicketResponse.getData().getCount());
            nextUrl = metroAllTicketResponse.getData().getNext();
            if (isRefresh) tickets.clear();
            tickets.addAll(metroAllTicketResponse.getData().getResults());
            adapter.notifyDataSetChanged();
        } else {
            String errorMessage = metroAllTicketResponse != null ? metroAllTicketResponse.getDescription() : StringDecryptor.decrypt(-159501212817223L);
            Toast.makeText(AllMetroTicketActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    /**
     * Reads the stored mobile number. If it is empty, it shows a toast and requests no token.
     * Otherwise it prefixes the number with a decrypted string, sends a single-argument
     * TokenRequest, and hands the reply to saveAccessToken.
     */
    public final void loadToken() {
        MetroViewModel viewModel = new MetroViewModel();
        String mobile = preferences.getString(StringDecryptor.decrypt(-159131845629767L), StringDecryptor.decrypt(-159161910400839L));
        if (mobile.isEmpty()) {
            Toast.makeText(AllMetroTicketActivity.this, StringDecryptor.decrypt(-159166205368135L), Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = StringDecryptor.decrypt(-159380953732935L) + mobile;
        TokenRequest tokenRequest = new TokenRequest(phone);
        viewModel.generateToken(tokenRequest).observe(this, AllMetroTicketActivity::saveAccessToken);
    }

    /**
     * Writes the token to the second stored value only when the reply has data and a non-empty
     * access token; otherwise the stored value is left as it was.
     */
    public static void saveAccessToken(TokenResponse response) {
        if (response != null && response.getData() != null) {
            String token = response.getData().getAccess();
            if (!token.isEmpty()) {
                PreferenceStore.putSecondValue(token);
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
