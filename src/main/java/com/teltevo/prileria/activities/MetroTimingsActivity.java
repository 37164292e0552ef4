/*
 * Lists the metro timetable in a RecyclerView on a screen locked to portrait. onCreate hands
 * timetableItems to the adapter and then observes the DataViewModel's timetable LiveData. Each
 * value goes to showTimetable, which refills that list in place and calls the adapter's refresh,
 * or shows a toast when the response is null.
 */
package com.teltevo.prileria.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.live.MetroTimeTableItem;
import com.teltevo.prileria.live.MetroTimeTableResponse;
import com.teltevo.prileria.viewmodels.DataViewModel;
import com.prileria.secure.MetroTimetableAdapter;
import com.prileria.secure.StringDecryptor;

import java.util.ArrayList;

@SuppressLint("MissingPermission")
public class MetroTimingsActivity extends BaseActivity {

    /**
     * Passed to the adapter at construction; showTimetable clears and refills this list instead of
     * assigning a new one.
     */
    public ArrayList<MetroTimeTableItem> timetableItems = new ArrayList<>();
    public ImageButton backButton;
    public RecyclerView timetableList;
    public MetroTimetableAdapter timetableAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_metro_timings);

        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(v -> onBackPressed());

        timetableList = findViewById(R.id.timetable_list);
        timetableAdapter = new MetroTimetableAdapter(timetableItems, this);
        timetableList.setLayoutManager(new LinearLayoutManager(this));
        timetableList.setAdapter(timetableAdapter);

        // Obtained through ViewModelProvider, so it is scoped to this activity and kept across its
        // configuration changes.
        DataViewModel viewModel = new ViewModelProvider(this).get(DataViewModel.class);
        viewModel.getTimetableDMRC().observe(MetroTimingsActivity.this, MetroTimingsActivity.this::showTimetable);
    }

    private void showTimetable(MetroTimeTableResponse response) {
        if (response != null) {
            timetableItems.clear();
            // The item list must be non-null; an empty list leaves the timetable blank.
            timetableItems.addAll(response.getMetroTimeTableItems());
            timetableAdapter.refresh();
        } else {
            Toast.makeText(this, StringDecryptor.decrypt(-117127065474887L), Toast.LENGTH_SHORT).show();
        }

    }

}
