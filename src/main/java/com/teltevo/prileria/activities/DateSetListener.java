/*
 * Writes the date chosen in a DatePickerDialog into the TextView given at construction, formatting
 * day and month through the owning FeedbackActivity's shared twoDigitFormat so the date text
 * matches the rest of the form.
 */
package com.teltevo.prileria.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.prileria.secure.StringDecryptor;

public class DateSetListener implements DatePickerDialog.OnDateSetListener{

    private final TextView dateText;
    private final FeedbackActivity activity;

    public DateSetListener(FeedbackActivity listener, TextView tv) {
        activity = listener;
        dateText = tv;
    }

    @Override
    public void onDateSet(DatePicker view, int ye, int m, int d) {
        // Update the text view with the selected date
        dateText.setText(StringDecryptor.a(-153973589907271L) + activity.twoDigitFormat.format(d) + StringDecryptor.a(-154003654678343L) + activity.twoDigitFormat.format(m + 1) + StringDecryptor.a(-154012244612935L) + ye);
    }

}
