/*
 * Shows the details of one charging station taken from the intent extras: it fills text views,
 * loads the vendor logo with Glide, lists the chargers in a horizontal RecyclerView and sets up
 * the call, directions and back buttons. The last-updated text is parsed with apiDateFormat and
 * shown again through displayDateFormat. Calling goes through shared state: onCreate sets
 * hasCallPermission and contactNumber, callStation either dials at once or asks for the
 * permission, and onRequestPermissionsResult starts the same dialIntent once the permission is
 * granted.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltevo.prileria.R;
import com.teltevo.prileria.ev.EVdata;
import com.prileria.secure.ChargerAdapter;
import com.prileria.secure.StringDecryptor;
import androidx.core.app.ActivityCompat;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The dial intent, the permission flag and the chosen contact number live in fields so that the
 * click handler and the later permission callback both work on the same values.
 */
@SuppressLint("MissingPermission")
public class EVDetailsActivity extends BaseActivity {

    public static final int REQUEST_CALL_PERMISSION = 123;
    /**
     * Built once with an action from StringDecryptor; callStation sets its data URI before each
     * dial, and onRequestPermissionsResult later starts it with that URI still in place.
     */
    public final Intent dialIntent = new Intent(StringDecryptor.decrypt(-110478456100679L));

    public Boolean hasCallPermission;
    public String contactNumber;
    /**
     * lastUpdated must match this parse pattern; any other text makes parse throw, and the catch
     * in onCreate swallows it.
     */
    public final SimpleDateFormat apiDateFormat = new SimpleDateFormat(
            StringDecryptor.decrypt(-110594420217671L), Locale.ENGLISH);
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat(
            StringDecryptor.decrypt(-110693204465479L), Locale.ENGLISH);

    public EVDetailsActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ev_details);

        String distance, lastUpdated;
        EVdata evData;

        // Without extras the screen falls back to decoded default strings and an empty EVdata.
        // That EVdata is not null, so the block guarded by evData != null still reads its getters.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            distance = bundle.getString(StringDecryptor.decrypt(-110718974269255L), StringDecryptor.decrypt(-110740449105735L));
            evData = (EVdata) bundle.get(StringDecryptor.decrypt(-110744744073031L));
            lastUpdated = bundle.getString(StringDecryptor.decrypt(-110791988713287L), StringDecryptor.decrypt(-110834938386247L));
        } else {
            distance = StringDecryptor.decrypt(-110839233353543L);
            evData = new EVdata();
            lastUpdated = StringDecryptor.decrypt(-110843528320839L);
        }

        // Checked once here so that the first tap on the call button can decide without asking
        // again.
        hasCallPermission = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-110847823288135L)) == PackageManager.PERMISSION_GRANTED;

        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvStationName = findViewById(R.id.tv_stationName);
        TextView tvAddress = findViewById(R.id.tv_address);
        TextView tvContact = findViewById(R.id.tv_contact);
        TextView tvDist = findViewById(R.id.tv_dist);
        TextView tvOpen = findViewById(R.id.tv_open);
        TextView tvClose = findViewById(R.id.tv_close);
        TextView tvLastUsed = findViewById(R.id.tv_lastUsed);
        TextView tvAvailable = findViewById(R.id.tv_available);
        TextView tvTotal = findViewById(R.id.tv_total);
        TextView tvPayment = findViewById(R.id.tv_payment);
        RelativeLayout rvDirection = findViewById(R.id.rv_direction);
        RelativeLayout rvCall = findViewById(R.id.rv_call);
        ImageView vendorLogo = findViewById(R.id.vendor_logo);
        RecyclerView rvCharger = findViewById(R.id.rv_charger);


        if (evData != null) {
            tvAddress.setText(evData.getAddress());
            tvStationName.setText(evData.getVendor());
            // When the logo equals the decoded placeholder value, Glide is skipped and the
            // layout's own image stays.
            if (!evData.getLogo().equalsIgnoreCase(StringDecryptor.decrypt(-110976672307015L))) {
                Glide.with(this).load(evData.getLogo()).into(vendorLogo);
            }

            StringBuilder contacts = new StringBuilder();
            // Only the first number is dialled. An empty list stores a decoded default, which
            // callStation later compares against its own decoded value before it dials.
            contactNumber = evData.getContact_numbers().size() > 0 ? evData.getContact_numbers().get(0) : StringDecryptor.decrypt(-110980967274311L);
            // A lone number is shown as is. With two or more, every number except the last is
            // followed by the separator: ["A","B"] gives "A"+sep+"B".
            for (int i = 0; i < evData.getContact_numbers().size(); i++) {
                String comma;
                if (i == evData.getContact_numbers().size() - 1) {
                    comma = evData.getContact_numbers().get(i);
                } else {
                    contacts.append(evData.getContact_numbers().get(i));
                    comma = StringDecryptor.decrypt(-110985262241607L);
                }
                contacts.append(comma);
            }
            // When the joined text equals a decoded value, a decoded replacement is shown instead
            // of the raw contacts.
            CharSequence contactResult = contacts.toString().equalsIgnoreCase(StringDecryptor.decrypt(-110998147143495L)) ? StringDecryptor.decrypt(-111002442110791L) : contacts;
            tvContact.setText(contactResult);

            tvOpen.setText(evData.getOpen());
            tvClose.setText(evData.getClose());
            tvPayment.setText(evData.getPayment_modes());

            // A parse failure is printed and not rethrown, so tvLastUsed keeps its layout text and
            // the rest of the screen is still filled.
            try {
                Date date = apiDateFormat.parse(lastUpdated);
                String formattedDate = displayDateFormat.format(date);

                tvLastUsed.setText(getResources().getString(R.string.last_updated_at) + formattedDate);

            } catch (Exception e) {

                e.printStackTrace();
            }


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCharger.setLayoutManager(linearLayoutManager);
            rvCharger.setItemAnimator(new DefaultItemAnimator());
            // Copied into a new list, so the adapter never holds the list returned by
            // getEvChargers.
            ArrayList list = new ArrayList<>(evData.getEvChargers());
            ChargerAdapter adapter = new ChargerAdapter(list, EVDetailsActivity.this);
            rvCharger.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Label, decoded separator and count are joined: with an available count of 3 the text
            // is the available label, then the separator, then "3".
            tvAvailable.setText(getResources().getString(R.string.available) + StringDecryptor.decrypt(-111015327012679L) + evData.getAvailable());
            tvTotal.setText(getResources().getString(R.string.total) + StringDecryptor.decrypt(-111032506881863L) + evData.getTotal());

            rvCall.setOnClickListener(this::callStation);

            //perform on click on the direction button
            rvDirection.setOnClickListener(view1 -> openDirections(evData, view1));
        }

        tvDist.setText(distance);
        ivBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Dials contactNumber when the permission is already held, and otherwise prepares dialIntent
     * and asks for the permission.
     */
    private void callStation(View view) {

        if (hasCallPermission) {
            if (!contactNumber.equalsIgnoreCase(StringDecryptor.decrypt(-111801306027847L))) {
                dialIntent.setData(Uri.parse(StringDecryptor.decrypt(-111805600995143L) + contactNumber));
                startActivity(dialIntent);
            } else {
                Toast.makeText(this, StringDecryptor.decrypt(-111827075831623L), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The data is set before the request because the grant arrives later in
            // onRequestPermissionsResult, which starts dialIntent without rebuilding it.
            dialIntent.setData(Uri.parse(StringDecryptor.decrypt(-111921565112135L) + contactNumber));
            requestCallPermission();
            // requestCallPermission checks the permission again first, so a permission granted
            // since onCreate, for example in settings, dials right away. A freshly shown dialog
            // cannot have answered yet at this point.
            if (hasCallPermission) {
                startActivity(dialIntent);
            }
        }

    }

    /**
     * The URI is the decoded prefix followed by "latitude,longitude": with 12.9 and 77.6 it ends
     * in "12.9,77.6". It is started with an action taken from StringDecryptor.
     */
    private void openDirections(EVdata evData, View view1) {
        //fetch the latitude and longitude from charging station
        Uri gmmIntentUri = Uri.parse(StringDecryptor.decrypt(-111650982172487L) + evData.getCoordinates().getLatitude() + "," + evData.getCoordinates().getLongitude());
        //start the directions activity
        Intent mapIntent = new Intent(StringDecryptor.decrypt(-111535018055495L), gmmIntentUri);
        startActivity(mapIntent);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public final void requestCallPermission() {
        // Refreshes the shared flag, so callers see the current state even when no dialog is
        // shown.
        hasCallPermission = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-111049686751047L)) == PackageManager.PERMISSION_GRANTED;
        if (!hasCallPermission)
            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.decrypt(-111178535769927L)}, REQUEST_CALL_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each returned name is matched case-insensitively against the decoded permission name. A
        // value of 0 or more is PERMISSION_GRANTED, since a denial is -1, and a denial shows a
        // toast.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            boolean isCallPermitted = false;
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equalsIgnoreCase(StringDecryptor.decrypt(-111307384788807L))) {
                    if (grantResults[index] >= 0) {
                        hasCallPermission = true;
                        isCallPermitted = true;
                    } else {
                        Toast.makeText(this, StringDecryptor.decrypt(-111436233807687L), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Dials only when the matched permission was granted, using the URI callStation set on
            // dialIntent.
            if (isCallPermitted) {
                startActivity(dialIntent);
            }
        }
    }

}
