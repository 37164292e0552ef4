/*
 * Hosts the main screen, where a bottom navigation bar swaps one fragment at a time into the
 * fragment frame and onCreate runs the start-up work around it. Start-up reads SharedPreferences
 * through prefs and prefsEditor and may post an init request. handleInitUserResponse then saves
 * the feature flags, ids and data versions from that response. Start-up also logs in through
 * OndcViewModel when no access token is stored, starts a download when two stored download ids
 * differ, and runs zip extraction on a background thread. It then subscribes to messaging topics
 * and asks for runtime permissions. Back presses are routed by the type of fragment in the frame
 * and end in a press-twice-to-exit rule.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ondc.AuthResponse;
import com.teltevo.prileria.models.ondc.UserProfile;
import com.teltevo.prileria.networking.data_download.DownloadZipExtractor;
import com.teltevo.prileria.ticket.InitUser;
import com.teltevo.prileria.ticket.InitUserRequest;
import com.teltevo.prileria.viewmodels.OndcViewModel;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.EvMapFragment;
import com.prileria.secure.StringDecryptor;
import com.prileria.secure.ExitOnBackFragment;
import com.prileria.secure.FaqSupportFragment;
import com.prileria.secure.TicketHomeFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prileria.secure.DirectionsFragment;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.prileria.secure.PreferenceStore;
import com.google.android.gms.tasks.OnSuccessListener;
import com.prileria.secure.AppUtils;
import com.prileria.secure.LiveMapFragment;
import com.prileria.secure.DownloadedDataWriter;
import com.prileria.secure.ErrorLogger;
import com.prileria.secure.DirectionsFragment2;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

public class MainActivity extends BaseActivity {

    /**
     * These flags are static, so they outlive this instance. Once showUpdateDialog sets
     * updateDialogShown, later calls and later instances in the same process skip the dialog.
     */
    public static boolean updateDialogShown, updateAvailable;
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * One Bundle is passed to every fragment created by the show methods. A key put here, as
     * onCreate does before opening support, reaches the next fragment created.
     */
    public final Bundle fragmentArgs = new Bundle();
    public BottomNavigationView bottomNavigation;
    /**
     * Set by each show method and refreshed from the container in onBackPressed.
     * onBottomNavItemSelected uses its type to skip reselecting the visible tab.
     */
    public Fragment currentFragment;
    public FragmentTransaction fragmentTransaction;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int savedVersionCode;
    /**
     * Each of the five is compared on its own against the server's database version in
     * handleInitUserResponse. Any one that differs causes the new version to be written under that
     * value's own key.
     */
    public int cachedDbVersionA;
    public int cachedDbVersionB;
    public int cachedDbVersionC;
    public int cachedDbVersionD;
    public int cachedDbVersionE;
    /**
     * True for 2000 ms after a back press that reached handleBackPressExit. A second press in that
     * window exits.
     */
    public boolean exitPending = false;
    public String topic;
    public AlertDialog updateDialog;
    /**
     * Starts from a decrypted default and is overwritten from the intent extras in onCreate. At
     * the end of onCreate it picks the tickets or directions tab.
     */
    public String intentAction = StringDecryptor.decrypt(-100806189750087L);
    /**
     * Must match the check in onRequestPermissionsResult, or the results of
     * requestRuntimePermissions are ignored.
     */
    public final int PERMISSION_REQUEST_CODE = 123;
    public Fragment pendingFragment = null;
    public String deviceId = StringDecryptor.decrypt(-100810484717383L);
    /**
     * Stays -1 until initUserSession reads the package info. handleInitUserResponse compares the
     * server's app version against it.
     */
    public int currentVersionCode = -1;
    public boolean initSucceeded = false;
    public String sessionId = StringDecryptor.decrypt(-100814779684679L);
    public boolean ticketingEnabled;
    public boolean pinkTicketingEnabled;
    public boolean dailyPassEnabled;
    public String ticketingMessage = StringDecryptor.decrypt(-100819074651975L);

    /**
     * Static so that the Handler runnable in handleBackPressExit can clear the flag through the
     * outer instance.
     */
    public static void setExitPending(MainActivity mainActivity, boolean exitPending) {
        mainActivity.exitPending = exitPending;
    }

    /**
     * Called from the positive button of the dialog in checkPlayServicesAvailability.
     */
    public static void requestPermissionsFromDialog(MainActivity mainActivity) {
        mainActivity.requestRuntimePermissions();
    }

    /**
     * The download id is saved only after DownloadedDataWriter.write returns normally. If the
     * write throws, the stack trace is printed and the stored id stays as it was.
     */
    private void saveDownloadedData(long downloadId, ResponseBody result) {
        Context context = this;
        String packageName = context.getApplicationContext().getPackageName();
        try {
            DownloadedDataWriter.write(result, packageName);
            prefsEditor.putLong(StringDecryptor.decrypt(-105887136061255L), downloadId);
            prefsEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null response is ignored. The token is stored only when the message matches the expected
     * string, ignoring case. onCreate calls loginToOndc while PreferenceStore.getThirdValue() is
     * empty.
     */
    public static void storeAccessToken(AuthResponse response) {
        if (response != null) {
            if (response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-107235755792199L))) {
                PreferenceStore.putThirdValue(response.getData().getAccess_token());
            }
        }
    }

    /**
     * Returns true only when it switches fragments. Reselecting the tab already shown returns
     * false, and BottomNavigationView then does not treat the item as newly selected. Any id not
     * listed also returns false.
     */
    private boolean onBottomNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_live:
                if (!(currentFragment instanceof LiveMapFragment)) {
                    showLiveFragment();
                    return true;
                }
                break;
            case R.id.action_ev:
                if (!(currentFragment instanceof EvMapFragment)) {
                    showEvFragment();
                    return true;
                }
                break;
            case R.id.action_tickets:
                if (!(currentFragment instanceof TicketHomeFragment)) {
                    showTicketsFragment();
                    return true;
                }
                break;
            case R.id.action_directions:
                if (!(currentFragment instanceof DirectionsFragment)) {
                    showDirectionsFragment();
                    return true;
                }
                break;
            case R.id.action_support:
                if (!(currentFragment instanceof FaqSupportFragment)) {
                    showSupportFragment();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Feature flags and the ticketing message are copied to the fields before the message check,
     * so they change even when init fails. They are written to prefs only on success.
     * initSucceeded records which branch ran.
     */
    private void handleInitUserResponse(InitUser response) {
        if (response != null) {
            String message = response.getMessage();
            FirebaseCrashlytics.getInstance().log(message);
            // Integer.parseInt throws NumberFormatException if the server sends a non-numeric
            // version, and that exception ends this method before anything is saved.
            int updatedVersionCode = Integer.parseInt(response.getCurrent_app_version());
            String ticketingMsg = response.getFeatures().getTicketing().message();
            ticketingEnabled = response.getFeatures().getTicketing().status();
            pinkTicketingEnabled = response.getFeatures().getPink_ticketing().status();
            dailyPassEnabled = response.getFeatures().getDailypass().status();
            ticketingMessage = response.getFeatures().getTicketing().message();
            if (message.equalsIgnoreCase(StringDecryptor.decrypt(-105964445472583L))) {
                initSucceeded = true;
                // The stored deviceId is written only when the saved value equals the decrypted
                // comparison string, ignoring case.
                String stringExtra = prefs.getString(StringDecryptor.decrypt(-105998805210951L), StringDecryptor.decrypt(-106041754883911L));
                if (stringExtra.equalsIgnoreCase(StringDecryptor.decrypt(-106046049851207L))) {
                    prefsEditor.putString(StringDecryptor.decrypt(-106050344818503L), deviceId);
                }
                // ticketingMsg and ticketingMessage hold the same server message and are written
                // under two different keys.
                prefsEditor.putBoolean(StringDecryptor.decrypt(-106093294491463L), ticketingEnabled);
                prefsEditor.putString(StringDecryptor.decrypt(-106149129066311L), ticketingMsg);
                prefsEditor.putBoolean(StringDecryptor.decrypt(-106209258608455L), pinkTicketingEnabled);
                prefsEditor.putBoolean(StringDecryptor.decrypt(-106286568019783L), dailyPassEnabled);
                prefsEditor.putString(StringDecryptor.decrypt(-106359582463815L), ticketingMessage);
                prefsEditor.putString(StringDecryptor.decrypt(-106406827104071L), sessionId);
                prefsEditor.apply();
                // For example, a server version of 57 against a currentVersionCode of 56 calls
                // showUpdateDialog and shows the toast. The dialog itself appears only if
                // updateAvailable was set from the intent extras and no dialog has been shown yet.
                if (updatedVersionCode > currentVersionCode) {
                    showUpdateDialog();
                    Toast.makeText(this, StringDecryptor.decrypt(-106454071744327L), Toast.LENGTH_SHORT).show();
                }
                int updatedDbVersion = Integer.parseInt(response.getCurrent_db_version());
                // Each mismatch writes and applies on its own. If all five cached values differ,
                // the same server version is stored under five keys.
                if (updatedDbVersion != cachedDbVersionA) {
                    prefsEditor.putInt(StringDecryptor.decrypt(-106595805665095L), Integer.parseInt(response.getCurrent_db_version()));
                    prefsEditor.apply();
                }
                if (updatedDbVersion != cachedDbVersionB) {
                    prefsEditor.putInt(StringDecryptor.decrypt(-106681705011015L), Integer.parseInt(response.getCurrent_db_version()));
                    prefsEditor.apply();
                }
                if (updatedDbVersion != cachedDbVersionC) {
                    prefsEditor.putInt(StringDecryptor.decrypt(-106771899324231L), Integer.parseInt(response.getCurrent_db_version()));
                    prefsEditor.apply();
                }
                if (updatedDbVersion != cachedDbVersionE) {
                    prefsEditor.putInt(StringDecryptor.decrypt(-106849208735559L), Integer.parseInt(response.getCurrent_db_version()));
                    prefsEditor.apply();
                }
                if (updatedDbVersion != cachedDbVersionD) {
                    prefsEditor.putInt(StringDecryptor.decrypt(-106939403048775L), Integer.parseInt(response.getCurrent_db_version()));
                    prefsEditor.apply();
                }
            } else {
                initSucceeded = false;
                ErrorLogger.log(StringDecryptor.decrypt(-107038187296583L));
                Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            }
        } else {
            initSucceeded = false;
            Toast.makeText(this, getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show();
            ErrorLogger.log(StringDecryptor.decrypt(-107179921217351L));
        }
    }

    /**
     * Each show method makes a fresh fragment, attaches the shared fragmentArgs and replaces the
     * frame's content. No addToBackStack is used, so tab switches add nothing for
     * handleBackPressExit to pop.
     */
    public final void showDirectionsFragment() {
        currentFragment = new DirectionsFragment();
        currentFragment.setArguments(fragmentArgs);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, currentFragment);
        fragmentTransaction.commit();
    }

    public final void showLiveFragment() {
        currentFragment = new LiveMapFragment();
        currentFragment.setArguments(fragmentArgs);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, currentFragment);
        fragmentTransaction.commit();
    }

    public final void showEvFragment() {
        currentFragment = new EvMapFragment();
        currentFragment.setArguments(fragmentArgs);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, currentFragment);
        fragmentTransaction.commit();
    }

    public final void showSupportFragment() {
        currentFragment = new FaqSupportFragment();
        currentFragment.setArguments(fragmentArgs);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, currentFragment);
        fragmentTransaction.commit();
    }

    public final void showTicketsFragment() {
        currentFragment = new TicketHomeFragment();
        currentFragment.setArguments(fragmentArgs);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * The view model is built directly rather than through ViewModelProvider. The username comes
     * from prefs with a decrypted default. The observer is tied to this activity's lifecycle and
     * hands the result to storeAccessToken.
     */
    public final void loginToOndc() {
        OndcViewModel viewModel = new OndcViewModel();
        UserProfile profile = new UserProfile();
        profile.setUsername(prefs.getString(StringDecryptor.decrypt(-102773284771655L), StringDecryptor.decrypt(-102803349542727L)));
        viewModel.login(profile).observe(this, MainActivity::storeAccessToken);
    }


    @SuppressLint("NonConstantResourceId")
    public final void setupBottomNavigation() {
        // Must run before the first setSelectedItemId in onCreate, so that selecting the live tab
        // goes through onBottomNavItemSelected and loads its fragment.
        bottomNavigation.setOnItemSelectedListener(this::onBottomNavItemSelected);
    }

    /**
     * Shows a dialog only when the checked permission is not granted. The positive button starts
     * requestRuntimePermissions, and the negative button only shows a toast.
     */
    public final void checkPlayServicesAvailability() {
        if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-104809099269959L)) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringDecryptor.decrypt(-104972308027207L));
            builder.setMessage(StringDecryptor.decrypt(-105062502340423L));
            builder.setPositiveButton(StringDecryptor.decrypt(-105831301486407L), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissionsFromDialog(MainActivity.this);
                }
            });
            builder.setNegativeButton(StringDecryptor.decrypt(-105844186388295L), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(-176023952004935L), Toast.LENGTH_SHORT).show();
                }
            });
            builder.show();
        }
    }

    public final void showUpdateDialog() {
        // updateDialogShown is set before the dialog is built. Calls from both onCreate and
        // handleInitUserResponse therefore produce at most one dialog.
        if (updateAvailable && !updateDialogShown) {
            updateDialogShown = true;
            AlertDialog.Builder
                    builder =
                    new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            View dialogView =
                    getLayoutInflater().inflate(R.layout.update_available, null);
            TextView tv1 = dialogView.findViewById(R.id.tv_1);
            tv1.setText(getResources().getString(R.string.update_avail));
            builder.setView(dialogView);
            Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
            Button btnAccept = dialogView.findViewById(R.id.btn_accept);
            btnCancel.setText(R.string.update_later);
            btnAccept.setText(R.string.update_now);

            btnCancel.setOnClickListener(this::onUpdateLater);
            btnAccept.setOnClickListener(this::onUpdateNow);
            updateDialog = builder.create();
            updateDialog.setCancelable(true);
            updateDialog.show();
        }
    }

    private void onUpdateLater(View v) {
        updateDialog.dismiss();
    }

    /**
     * The dialog is closed before the store intent starts.
     */
    private void onUpdateNow(View v) {
        updateDialog.dismiss();
        openAppStore();
    }

    /**
     * Tries the first intent built from the package name. If no activity handles it,
     * ActivityNotFoundException is caught and the second intent is started instead.
     */
    public final void openAppStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(StringDecryptor.decrypt(-102807644510023L), Uri.parse(StringDecryptor.decrypt(-102923608627015L) + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(StringDecryptor.decrypt(-103013802940231L), Uri.parse(
                    StringDecryptor.decrypt(-103129767057223L) + appPackageName)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If the request was interrupted and the arrays are empty, both states come only from
        // checkSelfPermission.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean hasFineLocation = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-100823369619271L)) == PackageManager.PERMISSION_GRANTED;

            boolean hasPostNotifications = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-100995168311111L)) == PackageManager.PERMISSION_GRANTED;

            // Each permission starts from its current grant state and a result in the arrays
            // overrides it, so one that was not part of this request keeps its real state.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(StringDecryptor.decrypt(-100823369619271L))) {
                    hasFineLocation = (grantResult == PackageManager.PERMISSION_GRANTED);
                } else if (permission.equals(StringDecryptor.decrypt(-100995168311111L))) {
                    hasPostNotifications = (grantResult == PackageManager.PERMISSION_GRANTED);
                }
            }

            if (!hasFineLocation) {
                Toast.makeText(MainActivity.this, StringDecryptor.decrypt(-101158377068359L), Toast.LENGTH_SHORT).show();
            }
            // Limited to TIRAMISU and later, matching requestRuntimePermissions, which only asks
            // on those versions.
            if (!hasPostNotifications && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(MainActivity.this, StringDecryptor.decrypt(-101291521054535L), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is set before super.onCreate so the activity is locked to portrait from
        // its first frame.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        setupBottomNavigation();
        // Loads the live fragment straight away. Later setSelectedItemId calls in this method
        // replace it, and the last one wins.
        bottomNavigation.setSelectedItemId(R.id.action_live);
        prefs = getSharedPreferences(StringDecryptor.decrypt(-101441844909895L), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The instance is discarded. It is constructed before PreferenceStore.getThirdValue is
        // read further down.
        new PreferenceStore(this);
        // The init request is sent only when this key is missing from prefs.
        if (!prefs.contains(StringDecryptor.decrypt(-101527744255815L))) initUserSession();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, updateAvailable is reset to false, so a stale true from an earlier
            // instance is not reused.
            updateAvailable = extras.getBoolean(StringDecryptor.decrypt(-101574988896071L), false);
            intentAction =
                    extras.getString(StringDecryptor.decrypt(-101630823470919L), StringDecryptor.decrypt(-101673773143879L));
            if (extras.getBoolean(StringDecryptor.decrypt(-101678068111175L), false)) {
                bottomNavigation.setSelectedItemId(R.id.action_tickets);
            }
            if (extras.getBoolean(StringDecryptor.decrypt(-101746787587911L), false)) {
                // The flag goes into fragmentArgs before the support tab is selected, so the
                // FaqSupportFragment created by that selection receives it.
                if (fragmentArgs != null) {
                    fragmentArgs.putBoolean(StringDecryptor.decrypt(-101794032228167L), true);
                }
                bottomNavigation.setSelectedItemId(R.id.action_support);
            }
        } else {
            updateAvailable = false;
        }
        if (updateAvailable) {
            showUpdateDialog();
        }
        // The defaults decide first-run behaviour. With neither download id stored, -1 and 0
        // differ, so downloadData runs. With the success flag never written, it defaults to true,
        // so extraction runs.
        int dataVersion = prefs.getInt(StringDecryptor.decrypt(-101841276868423L), 0);
        int downloadedDataVersion = prefs.getInt(StringDecryptor.decrypt(-101888521508679L), 0);
        long downloadIdInPrefs = prefs.getLong(StringDecryptor.decrypt(-101965830920007L), -1);
        long downloadIdOnServer = prefs.getLong(StringDecryptor.decrypt(-102017370527559L), 0);


        boolean downloadSuccessful = prefs.getBoolean(StringDecryptor.decrypt(-102094679938887L), true);
        String topicA = prefs.getString(StringDecryptor.decrypt(-102137629611847L), StringDecryptor.decrypt(-102180579284807L));
        topic = prefs.getString(StringDecryptor.decrypt(-102184874252103L), StringDecryptor.decrypt(-102214939023175L));

        if (PreferenceStore.getThirdValue().isEmpty()) {
            loginToOndc();
        }
        TextView tvPoweredBy = findViewById(R.id.tv_powered_by);
        tvPoweredBy.setSelected(true);
        AppUtils.setPoweredByText(MainActivity.this, tvPoweredBy);
        if (downloadIdInPrefs != downloadIdOnServer) {
            downloadData(downloadIdOnServer);
        }

        // Two fixed topics are always subscribed. The stored topics are subscribed only when they
        // differ from the comparison string. The success listeners do nothing.
        FirebaseMessaging.getInstance().subscribeToTopic(StringDecryptor.decrypt(-102219233990471L)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(56)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        if (!topic.equals(StringDecryptor.decrypt(-102236413859655L))) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            });
        }

        if (!topicA.equals(StringDecryptor.decrypt(-102240708826951L))) {
            FirebaseMessaging.getInstance().subscribeToTopic(topicA).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            });
        }
        // Extraction runs when the success flag is true or when the two stored data versions
        // differ. The two paths are built around the package name. DownloadZipExtractor is run as
        // a Runnable on a new thread, so unzipping stays off the main thread.
        if (downloadSuccessful || (dataVersion != downloadedDataVersion)) {
            String unzipLocation = StringDecryptor.decrypt(-102245003794247L) + getPackageName() + StringDecryptor.decrypt(-102296543401799L);
            String unzipLocation1 = StringDecryptor.decrypt(-102330903140167L) + getPackageName() + StringDecryptor.decrypt(-102382442747719L);
            DownloadZipExtractor downloadZipExtractor =
                    new DownloadZipExtractor(StringDecryptor.decrypt(-102433982355271L),
                                             new File(unzipLocation, StringDecryptor.decrypt(-102691680393031L)),
                                             unzipLocation, unzipLocation1, getApplicationContext());
            Thread downloadThread = new Thread(downloadZipExtractor);
            downloadThread.start();
        }
        // Runs on every onCreate. It asks only for permissions that are not yet granted.
        requestRuntimePermissions();
        // Checked after the extras branch, so a matching action overrides a tab chosen there.
        if (intentAction.equalsIgnoreCase(StringDecryptor.decrypt(-102708860262215L))) {
            bottomNavigation.setSelectedItemId(R.id.action_tickets);
        } else if (intentAction.equalsIgnoreCase(StringDecryptor.decrypt(-102726040131399L))) {
            bottomNavigation.setSelectedItemId(R.id.action_directions);
        }
    }

    /**
     * Does nothing below TIRAMISU or when both permissions are already granted. Otherwise it
     * requests only the missing ones under PERMISSION_REQUEST_CODE.
     */
    public final void requestRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasFineLocation =
                    ContextCompat.checkSelfPermission(getApplicationContext(), StringDecryptor.decrypt(-104139084371783L)) == PackageManager.PERMISSION_GRANTED;
            boolean hasPostNotifications =
                    ContextCompat.checkSelfPermission(getApplicationContext(), StringDecryptor.decrypt(-104310883063623L)) == PackageManager.PERMISSION_GRANTED;
            if (!hasFineLocation || !hasPostNotifications) {
                List<String> permissionsToRequest = new ArrayList<>();
                if (!hasFineLocation) {
                    permissionsToRequest.add(StringDecryptor.decrypt(-104474091820871L));
                }
                if (!hasPostNotifications) {
                    permissionsToRequest.add(StringDecryptor.decrypt(-104645890512711L));
                }
                String[] permissions = permissionsToRequest.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * With an empty back stack, the first press shows a toast and a second press within 2000 ms
     * exits. For example, presses at 0 ms and 1900 ms exit, but presses at 0 ms and 2500 ms show
     * the toast twice. Each press posts its own reset, so an older reset can clear the flag set by
     * a newer press. A non-empty back stack is popped instead.
     */
    public final void handleBackPressExit() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            if (exitPending) {
                // finishAffinity also closes the activities below this one in the same task.
                super.onBackPressed();
                finishAffinity();
            } else {
                Toast.makeText(this, getResources().getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            }
            exitPending = true;
            // new Handler() binds to the calling thread's looper, here the main thread, so the
            // reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setExitPending(MainActivity.this, false);
                }
            }, 2000);
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is read again from the container instead of trusting the field. Any type
        // not listed below, or an empty frame, makes back do nothing.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // An active search is closed through the fragment's own back button before the exit logic
        // is reached.
        if (currentFragment instanceof EvMapFragment) {
            if (((EvMapFragment) currentFragment).searchActive) {
                ((EvMapFragment) currentFragment).backButton.callOnClick();
            } else {
                handleBackPressExit();
            }
        } else if (currentFragment instanceof TicketHomeFragment) {
            handleBackPressExit();
        } else if (currentFragment instanceof ExitOnBackFragment
                || currentFragment instanceof DirectionsFragment2
                || currentFragment instanceof DirectionsFragment
                || currentFragment instanceof FaqSupportFragment) {
            handleBackPressExit();
        } else if (currentFragment instanceof LiveMapFragment) {
            if (((LiveMapFragment) currentFragment).isSearchMode) {
                ((LiveMapFragment) currentFragment).backButton.callOnClick();
            } else {
                // An expanded bottom sheet is collapsed first, so it takes one more press to reach
                // the exit logic.
                if (((LiveMapFragment) currentFragment).bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    ((LiveMapFragment) currentFragment).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    handleBackPressExit();
                }
            }
        }
    }


    /**
     * Joins the current time in milliseconds, a fixed separator and deviceId. deviceId must be set
     * first, as initUserSession does.
     */
    public final String generateSessionId() {
        return Calendar.getInstance().getTimeInMillis() + StringDecryptor.decrypt(-103619393328967L) + deviceId;
    }

    /**
     * The fragment is looked up by its class name as the tag. A new instance is made by
     * reflection, which needs a public no-argument constructor. It is not added to the manager, so
     * a later call creates another one unless the caller adds it under that tag. If instantiation
     * fails, the error is logged and null is returned.
     */
    public final Fragment getOrCreateFragment(Class<? extends Fragment> fragmentClass) {
        String fragmentTag = fragmentClass.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
                Log.i(StringDecryptor.decrypt(-103627983263559L),
                      StringDecryptor.decrypt(-103688112805703L) + fragmentTag);
            } catch (Exception e) {
                Log.e(StringDecryptor.decrypt(-103799781955399L),
                      StringDecryptor.decrypt(-103859911497543L) + fragmentTag, e);
            }
        } else {
            Log.i(StringDecryptor.decrypt(-103984465549127L),
                  StringDecryptor.decrypt(-104044595091271L) + fragmentTag);
        }
        return fragment;
    }

    /**
     * Collects the device and app details, derives deviceId and sessionId, and posts them as an
     * InitUserRequest. The reply goes to handleInitUserResponse.
     */
    public final void initUserSession() {
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        String deviceProduct = Build.PRODUCT;
        String deviceOS = Build.VERSION.RELEASE;
        String deviceSdk = String.valueOf(Build.VERSION.SDK_INT);
        String appVersionName = StringDecryptor.decrypt(-103331630520135L);

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

            appVersionName = packageInfo.versionName;
            // If the package lookup fails, currentVersionCode stays -1 and appVersionName keeps
            // its decrypted default.
            currentVersionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version and flag are saved with commit, which is synchronous, so the result can be
        // checked. Once a commit succeeds, the remaining loop passes do nothing.
        if (savedVersionCode != currentVersionCode) {
            prefsEditor.putInt(StringDecryptor.decrypt(-103335925487431L), currentVersionCode);
            prefsEditor.putBoolean(StringDecryptor.decrypt(-103387465094983L), true);
            boolean success = prefsEditor.commit();
            // Retry the commit up to ten times until it succeeds
            for (int i = 10; i > 0; i--) {
                if (!success) {
                    success = prefsEditor.commit();
                }
            }
        }

        String androidId = Settings.Secure.getString(getContentResolver(), StringDecryptor.decrypt(-103426119800647L));

        String md5String = StringDecryptor.decrypt(-103473364440903L);

        try {
            // If the algorithm is unavailable, deviceId and sessionId keep their earlier values
            // and md5String keeps its default.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(-103477659408199L));
            messageDigest.update(androidId.getBytes());
            byte[] digest = messageDigest.digest();

            StringBuilder md5Builder = new StringBuilder();
            // Each byte is masked to 0–255 and written as hex without padding. For example, 0x0A
            // becomes "a" and 0xFF becomes "ff", so the result can be shorter than two characters
            // per byte.
            for (byte b : digest) {
                md5Builder.append(Integer.toHexString(b & 0xFF));
            }

            md5String = md5Builder.toString();

            deviceId = md5String;

            // Generated after deviceId is assigned, because generateSessionId reads it.
            sessionId = generateSessionId();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String deviceToken = prefs.getString(StringDecryptor.decrypt(-103494839277383L), StringDecryptor.decrypt(-103516314113863L));
        String ip = prefs.getString(StringDecryptor.decrypt(-103520609081159L), StringDecryptor.decrypt(-103546378884935L));
        int user_id = prefs.getInt(StringDecryptor.decrypt(-103550673852231L), -1);
        String mobile_no = prefs.getString(StringDecryptor.decrypt(-103567853721415L), StringDecryptor.decrypt(-103597918492487L));

        InitUserRequest initApiPayload =
                new InitUserRequest(deviceOS, deviceSdk, deviceManufacturer,
                                    deviceModel, deviceProduct, StringDecryptor.decrypt(-103602213459783L),
                                    appVersionName, String.valueOf(currentVersionCode), md5String,
                                    StringDecryptor.decrypt(-103606508427079L), ip, deviceToken, mobile_no, user_id);
        // Unlike the OndcViewModel instances, TicketModel comes from ViewModelProvider and is
        // scoped to this activity.
        TicketModel ticketModel = new ViewModelProvider(this).get(TicketModel.class);

        ticketModel.inituser(initApiPayload).observe(this, MainActivity.this::handleInitUserResponse);
    }

    /**
     * The lambda keeps the id it was given. onCreate passes the id read from prefs as the
     * server's, and saveDownloadedData stores that id only after the write succeeds.
     */
    public final void downloadData(long downloadId) {
        OndcViewModel ondcViewModel = new OndcViewModel();

        ondcViewModel.downloadZipFile().observe(this, responseBody -> saveDownloadedData(downloadId, responseBody));
    }
}
