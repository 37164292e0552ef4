/*
 * Shows a list of helplines and starts a call intent for the one tapped. onCreate fills the
 * helplines map with nine pairs, hands it to HelpLineAdapter for the list, and records whether the
 * permission is already held. A tap parses the number out of the adapter item, puts it into the
 * shared callIntent as data, and starts it. If the permission is missing, it asks for it, and
 * onRequestPermissionsResult later starts the same callIntent. permissionGranted, selectedNumber
 * and callIntent carry state from the tap to that callback.
 */
package com.teltevo.prileria.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.teltevo.prileria.R;
import androidx.core.app.ActivityCompat;
import com.prileria.secure.HelpLineAdapter;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.prileria.secure.StringDecryptor;

import java.util.HashMap;

public class HelpLineActivity extends BaseActivity {

    public static final int CALL_PERMISSION_REQUEST = 123;

    /**
     * Boxed, so it is null until onCreate sets it; onCreate sets it before installing the item
     * click listener, so the unboxing on a tap does not see null.
     */
    public Boolean permissionGranted;
    public final HashMap<String, String> helplines = new HashMap<>();
    /**
     * Built once and reused, so the data set on the latest tap is what onRequestPermissionsResult
     * starts.
     */
    public final Intent callIntent = new Intent(StringDecryptor.decrypt(-210177531942727L));
    public String selectedNumber;
    /*Click Listner for back Button.*/
    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onHelplineItemClicked(HelpLineAdapter helplineAdapter, AdapterView adapterView, View view, int position, long id) {
        String current = helplineAdapter.getItem(position);
        // The item text must contain this separator, or names[1] throws; only the first piece
        // after splitting the second part is used as the number.
        String[] names = current.split(StringDecryptor.decrypt(-211972828272455L));
        String[] numbers = names[1].split(StringDecryptor.decrypt(-211985713174343L));
        selectedNumber = numbers[0];
        if (permissionGranted) {
            // One number value is refused with a toast and no call is started.
            if (!selectedNumber.equalsIgnoreCase(StringDecryptor.decrypt(-211994303108935L))) {
                callIntent.setData(Uri.parse(StringDecryptor.decrypt(-211998598076231L) + selectedNumber));
                startActivity(callIntent);
            } else {
                Toast.makeText(HelpLineActivity.this, StringDecryptor.decrypt(-212020072912711L), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The data is set before asking for permission because the grant callback starts
            // callIntent without setting it again.
            callIntent.setData(Uri.parse(StringDecryptor.decrypt(-212114562193223L) + selectedNumber));
            // If the permission is already held the call starts here; otherwise it starts from
            // onRequestPermissionsResult once the grant arrives.
            HelpLineActivity.this.requestCallPermission();
            if (permissionGranted) {
                startActivity(callIntent);
            }
        }
    }



    public final void requestCallPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-211487496968007L));
        // checkSelfPermission returns PERMISSION_GRANTED (0) only when the permission is held; the
        // request below is asynchronous and its answer arrives in onRequestPermissionsResult under
        // CALL_PERMISSION_REQUEST.
        permissionGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.decrypt(-211616345986887L)}, CALL_PERMISSION_REQUEST);
        }
    }

    /*Create Helpline activity*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line);
        // HashMap keeps one value per key and does not keep insertion order, so if two keys were
        // equal the list would show fewer than nine entries.
        helplines.put(StringDecryptor.decrypt(-210293496059719L),  StringDecryptor.decrypt(-210349330634567L) );
        helplines.put(StringDecryptor.decrypt(-210396575274823L), StringDecryptor.decrypt(-210478179653447L));
        helplines.put(StringDecryptor.decrypt(-210534014228295L), StringDecryptor.decrypt(-210637093443399L));
        helplines.put(StringDecryptor.decrypt(-210718697822023L), StringDecryptor.decrypt(-210813187102535L));
        helplines.put(StringDecryptor.decrypt(-210830366971719L),  StringDecryptor.decrypt(-210851841808199L) );
        helplines.put(StringDecryptor.decrypt(-210869021677383L), StringDecryptor.decrypt(-210946331088711L));
        helplines.put(StringDecryptor.decrypt(-210989280761671L), StringDecryptor.decrypt(-211109539845959L));
        helplines.put(StringDecryptor.decrypt(-211152489518919L), StringDecryptor.decrypt(-211216914028359L));
        helplines.put(StringDecryptor.decrypt(-211238388864839L), StringDecryptor.decrypt(-211328583178055L));

        ListView helplineListview = findViewById(R.id.lv_helplines);
        HelpLineAdapter helplineAdapter = new HelpLineAdapter(this, R.layout.helpline_item, helplines);
        helplineListview.setAdapter(helplineAdapter);
        /*ImageView click lister for back button.*/
        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(v -> onBackClicked(v));

        // Reads the permission state once at creation; taps later refresh it through
        // requestCallPermission or the grant callback.
        int permissionCheck = ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt(-211358647949127L));
        permissionGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
        /*Click Listener on list view elements of helpline activity*/
        helplineListview.setOnItemClickListener((adapterView, view, position, id) -> onHelplineItemClicked(helplineAdapter, adapterView, view, position, id));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermission = false;
        switch (requestCode) {
            case CALL_PERMISSION_REQUEST: {
                for (int i = 0; i < permissions.length; i++) {
                    // grantResults[i] is 0 when granted and -1 when denied, so ">= 0" accepts only
                    // a grant; permissions and grantResults line up by index.
                    if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-211745195005767L)) && grantResults[i] >= 0) {
                        hasPermission = true;
                        permissionGranted = true;
                    } else if (permissions[i].equalsIgnoreCase(StringDecryptor.decrypt(-211745195005767L))) {
                        Toast.makeText(this, StringDecryptor.decrypt(-211874044024647L), Toast.LENGTH_SHORT).show();
                    }
                }
                if (hasPermission) {
                    // Starts the call built on the last tap, whose data was set before the
                    // permission request.
                    startActivity(callIntent);
                }
            }
        }

    }
}
