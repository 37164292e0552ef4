/*
 * Displays notifications in a RecyclerView, fetching them through NotificationViewModel when the
 * activity resumes and no fetch has been started. fetchNotifications shows a progress dialog and
 * starts a 15-second CountDownTimer. A response replaces the list and stops both through
 * dismissDialogs. If the timer runs out first, it closes the dialog, shows an error toast and goes
 * back. Helper methods store notifications as a set of JSON strings in preferences and read them
 * back, sorted by Notifications.NotificationComparator.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.others.NotificationResponse;
import com.teltevo.prileria.others.Notifications;
import com.teltevo.prileria.viewmodels.NotificationViewModel;
import com.google.gson.Gson;
import com.prileria.secure.NotificationsAdapter;
import com.prileria.secure.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class NotificationsActivity extends BaseActivity {
    public ArrayList<Notifications> notificationsList;
    public NotificationsAdapter notificationsAdapter;
    /**
     * Holds the latest timer only, so dismissDialogs can cancel it from either the response or
     * onDestroy.
     */
    public CountDownTimer timeoutTimer;
    public ProgressDialog progressDialog;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Locale.ENGLISH keeps the formatted timestamp the same whatever the device language is.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(-109756901594951L), Locale.ENGLISH);

    /**
     * fetchNotifications sets this flag and nothing in this class clears it, so within this class
     * only the first onResume starts a fetch.
     */
    public boolean isFetching = false;

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        sharedPreferences = getSharedPreferences(StringDecryptor.decrypt(-109821326104391L), MODE_PRIVATE);
        // One editor is kept for the activity's lifetime and shared by fetchNotifications and
        // saveNotifications. Each apply() there writes the pending edits asynchronously.
        prefsEditor = sharedPreferences.edit();

        notificationsList = new ArrayList<>();
        RecyclerView rvNotifications = findViewById(R.id.rv_notification_list);
        notificationsAdapter = new NotificationsAdapter(this,notificationsList);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        rvNotifications.setAdapter(notificationsAdapter);

        // Gives the list one entry before any response arrives. A matching response or a null
        // response clears it.
        Notifications n =  new Notifications(StringDecryptor.decrypt(-109907225450311L), StringDecryptor.decrypt(-110023189567303L), StringDecryptor.decrypt(-110027484534599L));
        notificationsList.add(n);
        notificationsAdapter.refreshList();

        ImageButton btnBack = findViewById(R.id.ib_back);
        btnBack.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismissing first stops the timer from calling onFinish, with its toast and
        // onBackPressed, on a destroyed activity, and closes the dialog before the window goes
        // away.
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFetching) {
            fetchNotifications();
        }
    }

    public final void fetchNotifications() {
        isFetching = true;
        startTimeout();
        // Each call makes a new dialog. The field keeps only the newest one, for dismissDialogs
        // and the timer.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(StringDecryptor.decrypt(-110031779501895L));
        progressDialog.show();
        // It is built directly rather than through ViewModelProvider, so every fetch uses a fresh
        // instance that is not retained by the activity.
        NotificationViewModel notificationViewModel = new NotificationViewModel();
        notificationViewModel.getAllNotifications().observe(this, response -> {
            onNotificationsResponse(response);
        });
        // The timestamp is recorded when the request starts, not when the response arrives, so it
        // is written even if the fetch times out.
        Date currentDate = new Date();
        String dateString = dateFormat.format(currentDate);
        prefsEditor.putString(StringDecryptor.decrypt(-110083319109447L),dateString);
        prefsEditor.apply();
    }

    /**
     * For a non-null response, the list is replaced only when the message matches the expected
     * value, ignoring case; any other message leaves the list as it was. In every case, the timer
     * and dialog are stopped.
     */
    private void onNotificationsResponse(NotificationResponse response) {
        if (response != null) {
            if(response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-110319542310727L))) {
                notificationsList.clear();
                for(Notifications n:response.getData()) {
                    // Each item is rebuilt from its notification text, URL and time, so only those
                    // three fields reach the adapter.
                    notificationsList.add(new Notifications(n.getNotification(),n.getUrl(),n.getTime()));
                }
                notificationsAdapter.refreshList();
            }
        } else {
            notificationsList.clear();
            notificationsList.add(new Notifications(StringDecryptor.decrypt(-110353902049095L),StringDecryptor.decrypt(-110469866166087L),StringDecryptor.decrypt(-110474161133383L)));
            notificationsAdapter.refreshList();
        }
        dismissDialogs();
    }

    /**
     * Saved entries are appended to whatever is already listed, not swapped in. A missing
     * preference is treated as an empty set.
     */
    public final void loadSavedNotifications() {
        Set<String> savedNotifications = sharedPreferences.getStringSet(StringDecryptor.decrypt(-110237937932103L), null);

        // Convert stored JSON strings to Notifications and sort them
        if (savedNotifications == null) {
            savedNotifications = new HashSet<>();
        }
        ArrayList<String> savedList = new ArrayList<>(savedNotifications);
        Gson mapper = new Gson();

        for (int i = 0; i < savedList.size(); i++) {
            Notifications n = mapper.fromJson(savedList.get(i), Notifications.class);
            notificationsList.add(n);
        }
        notificationsList.size();
        // Sorting is needed because a string set keeps no order.
        Collections.sort(notificationsList, new Notifications.NotificationComparator());

        notificationsAdapter.refreshList();
    }

    /**
     * Because the JSON strings go into a HashSet, two notifications with identical JSON are stored
     * once. An item that fails to serialize is skipped after its stack trace is printed.
     */
    public final void saveNotifications(ArrayList<Notifications> notifications) {
        Gson mapper = new Gson();
        Set<String> gsonList = new HashSet<>();
        for(Notifications n : notifications) {
            try {
                gsonList.add(mapper.toJson(n));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prefsEditor.putStringSet(StringDecryptor.decrypt(-110177808389959L),gsonList);
        prefsEditor.apply();
    }

    public void dismissDialogs() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void startTimeout() {
        int TIMEOUT_MILLIS = 15000;
        // With 15000 ms in total and an empty onTick every 1000 ms, the only effect is onFinish
        // about 15 seconds after the fetch starts, unless dismissDialogs cancels it first.
        timeoutTimer = new CountDownTimer(TIMEOUT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (getProgressDialog(NotificationsActivity.this) != null) {
                    getProgressDialog(NotificationsActivity.this).dismiss();     // Dismiss the ProgressDialog
                }
                Toast.makeText(NotificationsActivity.this,getResources().getString(R.string.some_error_occurred),Toast.LENGTH_SHORT).show();
                NotificationsActivity.this.onBackPressed();
            }
        }.start();
    }

    /**
     * Gives the anonymous timer the activity's current dialog. It can be null if no fetch has run.
     */
    public static ProgressDialog getProgressDialog(NotificationsActivity notificationsActivity) {
        return notificationsActivity.progressDialog;
    }
}
