/*
 * Displays one user's passes, newest first, with a count line and a no-pass card for empty or
 * failed results. onCreate resolves the user id from the intent extras, shows a non-cancellable
 * progress dialog, attaches PastPassAdapter to the passes list and observes
 * TicketModel.getuserpasses. On a successful reply, the observer refills the shared passes list,
 * reverses it and notifies the adapter. Whatever the outcome, it then dismisses the dialog.
 */
package com.teltevo.prileria.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.prileria.R;
import com.teltevo.prileria.pass.AllPasses;
import com.teltevo.prileria.pass.DailyPass;
import com.teltevo.prileria.viewmodels.TicketModel;
import com.prileria.secure.PastPassAdapter;
import com.prileria.secure.StringDecryptor;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllPassesActivity extends BaseActivity {

    /**
     * The adapter is given this same list, and the observer refills it on each successful reply.
     */
    private List<DailyPass> passes = new ArrayList<>();
    private PastPassAdapter adapter;
    AlertDialog progressDialog;
    RelativeLayout noPassCard;
    TextView passCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_all_passes);

        Bundle extras = getIntent().getExtras();
        String userId;
        if (extras != null) {
            // When the extras lack this key, a decrypted default id is used; without any extras,
            // another decrypted default is used.
            userId = extras.getString(StringDecryptor.decrypt(-159681601443655L), StringDecryptor.decrypt(-159724551116615L));
        } else {
            userId = StringDecryptor.decrypt(-159728846083911L);
        }
        final RecyclerView passesList = findViewById(R.id.passes_list);
        ImageButton backButton = findViewById(R.id.ib_back);
        passCountView = findViewById(R.id.tv_passCount);
        noPassCard = findViewById(R.id.card_no_pass);

        progressDialog = ProgressDialog.show(this, StringDecryptor.decrypt(-159733141051207L), AllPassesActivity.this.getResources().getString(R.string.getting_previous_pass), true);
        // The dialog is made non-cancellable so that only the observer closes it, after the reply
        // arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();

        adapter = new PastPassAdapter(passes, AllPassesActivity.this);
        passesList.setLayoutManager(new LinearLayoutManager(this));
        passesList.setAdapter(adapter);

        // The view model is scoped to this activity through ViewModelProvider.
        TicketModel ticketModel = new ViewModelProvider(this).get(TicketModel.class);
        ticketModel.getuserpasses(userId).observe(this, new Observer<AllPasses>() {
            @Override
            public void onChanged(AllPasses allPasses) {
                if (allPasses != null) {
                    // Success means the message matches the decrypted text, ignoring case.
                    if (allPasses.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-123462142236487L))) {
                        // The list is cleared before refilling, so a repeated observer callback
                        // doesn't duplicate entries.
                        passes.clear();
                        passes.addAll(allPasses.getPasses());
                        // Newest passes first
                        Collections.reverse(passes);
                        adapter.notifyDataSetChanged();
                        // The count comes from the reply's list size; for example, 3 passes give
                        // the resource text followed by "3".
                        String passCount = AllPassesActivity.this.getResources().getString(R.string.passes_so_far)  + allPasses.getPasses().size();
                        passCountView.setText(passCount);
                        // With zero passes, the card shows its no-pass text and hides its rv_pass
                        // view.
                        if (allPasses.getPasses().size() == 0) {
                            noPassCard.setVisibility(View.VISIBLE);
                            passCountView.setText(passCount);
                            noPassCard.findViewById(R.id.tv_noPass).setVisibility(View.VISIBLE);
                            noPassCard.findViewById(R.id.rv_pass).setVisibility(View.GONE);
                            noPassCard.findViewById(R.id.tv_noPass).setVisibility(View.VISIBLE);
                            noPassCard.findViewById(R.id.rv_pass).setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success message, the no-pass card is shown with a decrypted
                        // count suffix; the passes list is left as it was.
                        noPassCard.setVisibility(View.VISIBLE);
                        noPassCard.findViewById(R.id.tv_noPass).setVisibility(View.VISIBLE);
                        noPassCard.findViewById(R.id.rv_pass).setVisibility(View.GONE);
                        passCountView.setText(AllPassesActivity.this.getResources().getString(R.string.passes_so_far) +  StringDecryptor.decrypt(-123496501974855L));
                        noPassCard.findViewById(R.id.tv_noPass).setVisibility(View.VISIBLE);
                        noPassCard.findViewById(R.id.rv_pass).setVisibility(View.GONE);
                    }

                } else {
                    // A null reply gets the same no-pass display as an unsuccessful message.
                    noPassCard.setVisibility(View.VISIBLE);
                    noPassCard.findViewById(R.id.tv_noPass).setVisibility(View.VISIBLE);
                    noPassCard.findViewById(R.id.rv_pass).setVisibility(View.GONE);

                    passCountView.setText(AllPassesActivity.this.getResources().getString(R.string.passes_so_far) +  StringDecryptor.decrypt(-123505091909447L));
                    noPassCard.findViewById(R.id.tv_noPass).setVisibility(View.VISIBLE);
                    noPassCard.findViewById(R.id.rv_pass).setVisibility(View.GONE);
                }
                // Reached after every outcome, so the dialog opened in onCreate is always closed
                // here.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });

        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
