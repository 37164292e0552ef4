/*
 * Shows an offline screen that waits for connectivity and then forwards the launch flags it was
 * started with to the next screen. onCreate loads a cached ticket from JSON in shared preferences.
 * It copies the flags from the intent extras, or uses defaults, and then subscribes to
 * ConnectionChecker. Each connection update goes through onConnectionChanged to
 * navigateToNextScreen, which leaves only when it gets true. While offline, one button shows an
 * informational dialog and the other opens GenerateMetroTicketActivity with the cached ticket.
 */
package com.teltevo.prileria.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.db.UserTickets;
import com.teltevo.prileria.models.ConnectionModel;
import com.teltevo.prileria.models.metro_ticketing.MetroTicket;
import com.prileria.secure.ConnectionChecker;
import com.google.gson.Gson;
import com.prileria.secure.RefreshListener;
import com.prileria.secure.StringDecryptor;

import java.io.Serializable;
import java.util.List;

public class NoInternetActivity extends BaseActivity implements RefreshListener {

    /**
     * Used only during onCreate, to read the cached ticket JSON.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Filled once in onCreate from the extras (false when there are no extras). All of them except
     * isNewUser are passed on unchanged by navigateToNextScreen; isNewUser only picks the
     * destination.
     */
    public Boolean isFromSplash, isSkipVerification, isNewUser, isFirstLaunch;
    public String sourceScreen, redirectTarget;
    /**
     * Stays null when no ticket JSON is stored, which makes the last-ticket button show a toast
     * instead of opening the ticket screen.
     */
    public MetroTicket metroTicket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle = getIntent().getExtras();
        sharedPreferences = getSharedPreferences(StringDecryptor.decrypt(-159784680658759L), MODE_PRIVATE);

        // The stored value is the Gson form of a MetroTicket written elsewhere under this key.
        String ticket = sharedPreferences.getString(StringDecryptor.decrypt(-159870580004679L), StringDecryptor.decrypt(-159922119612231L));

        // An empty stored string counts as "no cached ticket". Any other value is parsed, so
        // malformed JSON here would throw from Gson during onCreate.
        if (!ticket.isEmpty()) {
            metroTicket = new Gson().fromJson(ticket, MetroTicket.class);
        } else {
            metroTicket = null;
        }

        // Without extras, both strings take fixed defaults and all four booleans are false. With
        // extras, each missing key falls back to the same kind of default.
        if (bundle != null) {
            sourceScreen = bundle.getString(StringDecryptor.decrypt(-159926414579527L),StringDecryptor.decrypt(-159969364252487L));
            isFromSplash = bundle.getBoolean(StringDecryptor.decrypt(-159973659219783L),false);
            isSkipVerification = bundle.getBoolean(StringDecryptor.decrypt(-160029493794631L),false);
            redirectTarget = bundle.getString(StringDecryptor.decrypt(-160102508238663L),StringDecryptor.decrypt(-160149752878919L));
            isNewUser = bundle.getBoolean(StringDecryptor.decrypt(-160154047846215L),false);
            isFirstLaunch = bundle.getBoolean(StringDecryptor.decrypt(-160222767322951L),false);
        } else {
            sourceScreen = StringDecryptor.decrypt(-160278601897799L);
            isFromSplash = false;
            isSkipVerification = false;
            redirectTarget = StringDecryptor.decrypt(-160282896865095L);
            isNewUser = false;
            isFirstLaunch =false;
        }

        setContentView(R.layout.activity_no_internet);

        // Subscribing before the buttons are wired means that a connected update delivered right
        // away can move on and finish this activity immediately.
        observeConnection();

        RelativeLayout btnPasses = findViewById(R.id.rv_allTickets_Passes);
        RelativeLayout btnLastMetroTicket = findViewById(R.id.rv_last_metro_ticket);

        btnPasses.setOnClickListener(view -> onPassesClicked(view));
        btnLastMetroTicket.setOnClickListener(view -> onLastMetroTicketClicked(view));
    }

    public final void observeConnection() {
        ConnectionChecker connectionChecker = new ConnectionChecker(getApplicationContext());
        connectionChecker.observe(this, model -> onConnectionChanged(model));
    }

    /**
     * Only connection types 0 and 1 trigger navigation. A connected update of any other type does
     * nothing, and a disconnected update calls navigateToNextScreen(false), which also does
     * nothing.
     */
    private void onConnectionChanged(ConnectionModel model) {
        if (model.getIsConnected()) {
            int type = model.getType();
            if (type == 0 || type == 1) {
                navigateToNextScreen(true);
            }
        } else {
            navigateToNextScreen(false);
        }
    }

    private void onPassesClicked(View view) {
        showNoInternetDialog();
    }

    private void onLastMetroTicketClicked(View view) {
        if (metroTicket != null) {
            Intent i = new Intent(this, GenerateMetroTicketActivity.class);
            i.putExtra(StringDecryptor.decrypt(-160982976534343L), metroTicket);
            startActivity(i);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-161013041305415L), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserTicketsLoaded(boolean success, List<UserTickets> ticketsList) {

    }

    /**
     * On success, the list must be a Serializable List implementation such as ArrayList, or the
     * cast throws ClassCastException. On failure, only a toast is shown.
     */
    @Override
    public void onUserTicketsUpdated(boolean success, List<UserTickets> tickets) {
        if(success) {
            Intent i = new Intent(this,AllTicketsActivity.class);
            i.putExtra(StringDecryptor.decrypt(-160862717450055L), (Serializable) tickets);
            startActivity(i);
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-160897077188423L), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefreshChanged(boolean success) {
    }

    //Display an informational alert dialog whose buttons only close it
    public final void showNoInternetDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(NoInternetActivity.this);
        alertDialog.setTitle(StringDecryptor.decrypt(-160287191832391L));
        alertDialog.setMessage(StringDecryptor.decrypt(-160360206276423L));
        alertDialog.setPositiveButton(StringDecryptor.decrypt(-160510530131783L), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {}
        });

        alertDialog.setNegativeButton(StringDecryptor.decrypt(-160527710000967L), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {}
        });
        alertDialog.show();
    }

    /**
     * The parameter is true only for a connected update of type 0 or 1. One boolean extra is
     * always set to true, and the rest copy this activity's fields. finish() removes this screen,
     * so Back from the next screen does not return here.
     */
    public final void navigateToNextScreen(boolean fromSplash) {
        if (fromSplash) {
            Bundle args = new Bundle();
            args.putBoolean(StringDecryptor.decrypt(-160540594902855L), true);
            args.putString(StringDecryptor.decrypt(-160587839543111L), sourceScreen);
            args.putBoolean(StringDecryptor.decrypt(-160630789216071L), isFirstLaunch);
            args.putBoolean(StringDecryptor.decrypt(-160686623790919L), isFromSplash);
            args.putBoolean(StringDecryptor.decrypt(-160742458365767L), isSkipVerification);
            args.putString(StringDecryptor.decrypt(-160815472809799L), redirectTarget);

            // Launch SplashScreen or GenderActivity as needed
            Intent intent;
            // A returning user goes to SplashScreenActivity and a new user to GenderActivity. Both
            // get the same extras.
            if (!isNewUser) {
                intent = new Intent(NoInternetActivity.this, SplashScreenActivity.class);
            } else {
                intent = new Intent(NoInternetActivity.this, GenderActivity.class);
            }
            intent.putExtras(args);
            startActivity(intent);
            finish();
        }
    }
}
