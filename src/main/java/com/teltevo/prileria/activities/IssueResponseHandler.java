/*
 * Handles the reply to a report-issue request from GenerateTicketActivity2: a matching message
 * toasts the server's display text, and any other reply, null included, toasts a generic error.
 * After either toast, the activity's current dialog is dismissed.
 */
package com.teltevo.prileria.activities;

import android.widget.Toast;

import com.teltevo.prileria.R;
import com.teltevo.prileria.ticket.Issue;
import com.prileria.secure.StringDecryptor;
import androidx.lifecycle.Observer;

public class IssueResponseHandler implements Observer<Issue> {

    public final GenerateTicketActivity2 activity;

    public IssueResponseHandler(GenerateTicketActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged( Issue response) {
        Toast toast;
        if (response != null && response.getMessage().equalsIgnoreCase(StringDecryptor.decrypt(-117157130245959L))) {
            String display_message = response.getDisplay_message();
            toast = Toast.makeText(activity, display_message, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(activity, activity.getResources().getString(R.string.some_error_occurred), Toast.LENGTH_SHORT);
        }
        toast.show();
        if (activity.dialog != null) activity.dialog.dismiss();

    }
}
