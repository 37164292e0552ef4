/*
 * Runs the startup screen. onCreate loads stored user and location values from a private
 * preferences file, resets some entries when a stored version number is ahead of the last one, and
 * starts a Remote Config fetch whose success writes many values back to preferences. navigateNext
 * builds nextIntent, OTPActivity when connected and NoInternetActivity otherwise, but leaves
 * starting it to launchNextScreen after a 250 ms delay. Meanwhile ConnectionChecker reports
 * network changes to handleConnection; a reported loss of connection jumps straight to
 * NoInternetActivity through navigateNoInternet. The editor and extras fields are shared by these
 * steps.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.models.ConnectionModel;
import com.prileria.secure.AppUtils;
import com.prileria.secure.ConnectionChecker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.prileria.secure.StringDecryptor;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * keyName and intentTarget get decrypted defaults in the constructor; intentTarget may later
     * be replaced by an extra from the launching intent.
     */
    public String keyName, userPhone, userEmail, userName, lastErrorMessage, noInternetMessage, intentTarget, sessionToken, userRole;
    public int loginType, cityId, stateId, countryId, zoneId, pinCode;
    public Bundle extras;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * isConnected starts true, so navigateNext chooses OTPActivity unless a disconnect was
     * reported first; isNextLaunched turns true only once the startup delay has elapsed.
     */
    public Boolean isConnected, isNextLaunched;
    public Intent nextIntent;
    public int lastVersionCode;
    public boolean isLoggedIn, hasError, isTrackingEnabled, isFirstLaunch;

    public SplashScreenActivity() {
        this.extras = new Bundle();
        this.isConnected = true;
        this.nextIntent = null;
        this.isNextLaunched = false;
        this.isTrackingEnabled = false;
        this.isFirstLaunch = false;
        this.keyName = StringDecryptor.decrypt(-112230802757447L);
        this.intentTarget = StringDecryptor.decrypt(-112235097724743L);
    }

    /**
     * A null report is ignored. Only cellular or Wi-Fi transports count as connected; any other
     * connected transport leaves isConnected unchanged. A disconnected report sets it false and
     * leaves for NoInternetActivity at once.
     */
    private void handleConnection(ConnectionModel connectionModel) {
        if (connectionModel == null) return;

        if (connectionModel.getIsConnected()) {
            int type = connectionModel.getType();
            if (type == NetworkCapabilities.TRANSPORT_CELLULAR || type == NetworkCapabilities.TRANSPORT_WIFI) {
                this.isConnected = true;
                navigateNoInternet(true);
            }
        } else {
            this.isConnected = false;
            navigateNoInternet(false);
        }
    }

    public int lastConnectionType = -1;

    /**
     * Runs only when fetchAndActivate succeeds, writing through the editor field created in
     * onCreate before the fetch starts.
     */
    private void applyRemoteConfig(Boolean status) {
        String termsConditionUrl = remoteConfig.getString(StringDecryptor.decrypt(-114429826012999L));
        String privacyPolicy = remoteConfig.getString(StringDecryptor.decrypt(-114507135424327L));
        boolean isLandingPageMaintenance = remoteConfig.getBoolean(StringDecryptor.decrypt(-114537200195399L));
        boolean isDeliveryMaintenance = remoteConfig.getBoolean(StringDecryptor.decrypt(-114627394508615L));
        String deliveryInstructions = remoteConfig.getString(StringDecryptor.decrypt(-114743358625607L));
        String alternateUrl = remoteConfig.getString(StringDecryptor.decrypt(-114764833462087L));
        boolean isAlternateUrl = remoteConfig.getBoolean(StringDecryptor.decrypt(-114846437840711L));
        boolean isLagacyApisEnabled = remoteConfig.getBoolean(StringDecryptor.decrypt(-114962401957703L));
        String lagacyApisText = remoteConfig.getString(StringDecryptor.decrypt(-115048301303623L));
        String deliveryMaintenance = remoteConfig.getString(StringDecryptor.decrypt(-115177150322503L));
        String linkedInUrl = remoteConfig.getString(StringDecryptor.decrypt(-115263049668423L));
        String tikTokUrl = remoteConfig.getString(StringDecryptor.decrypt(-115310294308679L));
        long maxAppVersion = remoteConfig.getLong(StringDecryptor.decrypt(-115366128883527L));
        boolean isLastMileForceUpdate = remoteConfig.getBoolean(StringDecryptor.decrypt(-115417668491079L));

        try {
            String frenchilises = remoteConfig.getString(StringDecryptor.decrypt(-115533632608071L));
            // Both arrays are parsed before either is stored, so if either parse fails neither is
            // written; the error goes to Crashlytics and the remaining values below are still
            // saved.
            JSONArray frenchilisesArray = new JSONArray(frenchilises);

            String franchisesSignUp = remoteConfig.getString(StringDecryptor.decrypt(-115623826921287L));
            JSONArray signUpFranchiseList = new JSONArray(franchisesSignUp);


            editor.putString(StringDecryptor.decrypt(-115714021234503L), frenchilisesArray.toString());
            editor.putString(StringDecryptor.decrypt(-115804215547719L), signUpFranchiseList.toString());
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        editor.putString(StringDecryptor.decrypt(-115894409860935L), deliveryInstructions);
        editor.putString(StringDecryptor.decrypt(-115937359533895L), termsConditionUrl);
        editor.putString(StringDecryptor.decrypt(-116014668945223L), privacyPolicy);
        editor.putBoolean(StringDecryptor.decrypt(-116044733716295L), isLandingPageMaintenance);
        editor.putBoolean(StringDecryptor.decrypt(-116113453193031L), isLastMileForceUpdate);
        editor.putBoolean(StringDecryptor.decrypt(-116229417310023L), isLagacyApisEnabled);
        editor.putString(StringDecryptor.decrypt(-116315316655943L), alternateUrl);
        editor.putBoolean(StringDecryptor.decrypt(-116426985805639L), isAlternateUrl);
        editor.putString(StringDecryptor.decrypt(-116525770053447L), lagacyApisText);
        editor.putString(StringDecryptor.decrypt(-116654619072327L), deliveryMaintenance);
        editor.putString(StringDecryptor.decrypt(-116740518418247L), linkedInUrl);
        editor.putString(StringDecryptor.decrypt(-116800647960391L), tikTokUrl);
        editor.putLong(StringDecryptor.decrypt(-116856482535239L), maxAppVersion);

        // Only for one user role, loaded in onCreate: the maintenance flag decides which of two
        // decrypted strings is stored under the key.
        if (userRole.equalsIgnoreCase(StringDecryptor.decrypt(-116908022142791L))) {
            if (isDeliveryMaintenance) {
                editor.putString(StringDecryptor.decrypt(-116955266783047L), StringDecryptor.decrypt(-117015396325191L));
            } else {
                editor.putString(StringDecryptor.decrypt(-117045461096263L), StringDecryptor.decrypt(-117105590638407L));
            }
        }
        // One apply() writes every value put above in a single asynchronous write.
        editor.apply();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prefs = getBaseContext().getSharedPreferences(StringDecryptor.decrypt(-112239392692039L), MODE_PRIVATE);

        lastVersionCode = prefs.getInt(StringDecryptor.decrypt(-112325292037959L), 0);
        userRole = prefs.getString(StringDecryptor.decrypt(-112376831645511L), StringDecryptor.decrypt(-112406896416583L));
        userPhone = prefs.getString(StringDecryptor.decrypt(-112411191383879L), StringDecryptor.decrypt(-112432666220359L));
        userEmail = prefs.getString(StringDecryptor.decrypt(-112436961187655L), StringDecryptor.decrypt(-112462730991431L));
        loginType = prefs.getInt(StringDecryptor.decrypt(-112467025958727L), -1);
        sessionToken = prefs.getString(StringDecryptor.decrypt(-112484205827911L), StringDecryptor.decrypt(-112514270598983L));
        cityId = prefs.getInt(StringDecryptor.decrypt(-112518565566279L), 0);
        stateId = prefs.getInt(StringDecryptor.decrypt(-112574400141127L), 0);
        countryId = prefs.getInt(StringDecryptor.decrypt(-112634529683271L), 0);
        zoneId = prefs.getInt(StringDecryptor.decrypt(-112681774323527L), 0);
        pinCode = prefs.getInt(StringDecryptor.decrypt(-112750493800263L), 0);
        userName = prefs.getString(StringDecryptor.decrypt(-112810623342407L), StringDecryptor.decrypt(-112840688113479L));


        FirebaseCrashlytics.getInstance();
        // A non-empty session token becomes the Crashlytics user id.
        if (!sessionToken.isEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(sessionToken);
        } else {
            FirebaseCrashlytics.getInstance().setUserId(lastErrorMessage);
        }

        try {
            // getExtras() may return null when the activity was started without extras; the
            // resulting exception is caught, and intentTarget keeps its constructor default.
            intentTarget = getIntent().getExtras().getString(StringDecryptor.decrypt(-112844983080775L), StringDecryptor.decrypt(-112887932753735L));
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor = prefs.edit();
        final int currentVersion = prefs.getInt(StringDecryptor.decrypt(-112892227721031L), 0);

        // Runs when the stored version is greater than lastVersionCode, e.g. 5 against 3. It
        // empties one folder, sets five ints to -1, resets a string and stores lastVersionCode
        // under another key. commit() writes synchronously, so these values are on disk before the
        // remote fetch starts.
        if (lastVersionCode < currentVersion) {
            deleteFilesIn(StringDecryptor.decrypt(-112952357263175L));
            editor.putInt(StringDecryptor.decrypt(-112995306936135L), -1);
            editor.putInt(StringDecryptor.decrypt(-113051141510983L), -1);
            editor.putInt(StringDecryptor.decrypt(-113111271053127L), -1);
            editor.putInt(StringDecryptor.decrypt(-113158515693383L), -1);
            editor.putInt(StringDecryptor.decrypt(-113218645235527L), -1);
            editor.putString(StringDecryptor.decrypt(-113287364712263L), StringDecryptor.decrypt(-113351789221703L));
            editor.putInt(StringDecryptor.decrypt(-113356084188999L), lastVersionCode);
            editor.commit();
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1L).build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        // Asynchronous: applyRemoteConfig runs later, only on success; a failed fetch leaves
        // preferences unchanged.
        remoteConfig.fetchAndActivate().addOnSuccessListener(this::applyRemoteConfig);

        // When this flag is false or missing, clear() makes apply() erase every stored preference
        // and keep only the two booleans put here. Values already read into fields above stay in
        // memory.
        if (!prefs.getBoolean(StringDecryptor.decrypt(-113416213731143L), false)) {
            editor.clear();
            editor.putBoolean(StringDecryptor.decrypt(-113450573469511L), true);
            editor.putBoolean(StringDecryptor.decrypt(-113484933207879L), false);
            editor.apply();
        }

        // Defaults to true, so a missing key also triggers a full wipe; writing false afterwards
        // keeps it from happening again.
        if (prefs.getBoolean(StringDecryptor.decrypt(-113527882880839L), true)) {
            editor.clear();
            editor.putBoolean(StringDecryptor.decrypt(-113570832553799L), false);
            editor.apply();
        }


        setContentView(R.layout.activity_splash_screen);

        final TextView poweredByTextView = findViewById(R.id.tv_powered_by);
        // Marks the view as selected, which a TextView needs before marquee scrolling will run.
        poweredByTextView.setSelected(true);
        AppUtils.setPoweredByText(this, poweredByTextView);

        clearOldPrefs();
        checkConnection();
        // Computed before navigateNext so the tracking extra it attaches holds the real role
        // check.
        isTrackingEnabled = userRole.equalsIgnoreCase(StringDecryptor.decrypt(-113613782226759L));
        navigateNext();

        SplashScreenActivity screenActivity = this;

        // The 250 ms delay gives navigateNext time to build nextIntent. The isFinishing check
        // stops a second screen from opening when navigateNoInternet has already finished this
        // activity.
        new Handler().postDelayed(() -> {
            if (!screenActivity.isFinishing()) {
                screenActivity.launchNextScreen();
            }
        }, 250);
    }

    private void launchNextScreen() {
        // Set before the null check, so a later navigateNext call starts its intent immediately.
        isNextLaunched = true;
        if (nextIntent != null) {
            startActivity(nextIntent);
            finish();
        }
    }

    public final void checkConnection() {
        SplashScreenActivity splashScreenActivity = this;
        // Every report from ConnectionChecker is passed to handleConnection.
        new ConnectionChecker(getApplicationContext()).observe(this, data -> splashScreenActivity.handleConnection(data));
    }

    public final void clearOldPrefs() {
        // Uses its own editor, separate from the shared field, to remove six keys in one apply().
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(StringDecryptor.decrypt(-113691091638087L));
        editor.remove(StringDecryptor.decrypt(-113751221180231L));
        editor.remove(StringDecryptor.decrypt(-113807055755079L));
        editor.remove(StringDecryptor.decrypt(-113884365166407L));
        editor.remove(StringDecryptor.decrypt(-113957379610439L));
        editor.remove(StringDecryptor.decrypt(-114004624250695L));
        editor.apply();
    }

    public final void deleteFilesIn(String childLocation) {
        // The path is a decrypted prefix, then the package name, a decrypted separator and the
        // child name. Only direct entries are deleted, with no recursion, and File.delete leaves
        // non-empty subfolders in place; nothing happens if the path is not a directory.
        File dir = new File(StringDecryptor.decrypt(-114369696470855L) + getPackageName() + StringDecryptor.decrypt(-114421236078407L) + childLocation);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                try {
                    new File(dir, child).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void navigateNext() {
        // Chooses the target from isConnected as it is at this moment and reuses the shared
        // extras, so keys put there earlier travel with it too.
        nextIntent = isConnected ? new Intent(this, OTPActivity.class) : new Intent(this, NoInternetActivity.class);
        extras.putBoolean(StringDecryptor.decrypt(-113618077194055L), isTrackingEnabled);
        extras.putString(StringDecryptor.decrypt(-113648141965127L), intentTarget);
        nextIntent.putExtras(extras);
        // False during onCreate, so this call only prepares the intent; a later call after the
        // delay starts it at once.
        if (isNextLaunched) {
            startActivity(nextIntent);
            finish();
        }
    }

    public final void navigateNoInternet(boolean status) {
        // True does nothing. False opens NoInternetActivity with the shared extras and finishes
        // this activity, which also cancels the delayed launch through its isFinishing check.
        if (!status) {
            Intent intent = new Intent(SplashScreenActivity.this, NoInternetActivity.class);
            extras.putString(StringDecryptor.decrypt(-114051868890951L), lastErrorMessage);
            extras.putBoolean(StringDecryptor.decrypt(-114094818563911L), hasError);
            extras.putBoolean(StringDecryptor.decrypt(-114150653138759L), isLoggedIn);
            extras.putString(StringDecryptor.decrypt(-114223667582791L), noInternetMessage);
            extras.putBoolean(StringDecryptor.decrypt(-114270912223047L), isTrackingEnabled);
            extras.putBoolean(StringDecryptor.decrypt(-114300976994119L), isFirstLaunch);
            intent.putExtras(extras);
            startActivity(intent);
            finish();
        }
    }

}
