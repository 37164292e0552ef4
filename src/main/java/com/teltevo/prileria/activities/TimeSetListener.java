/*
 * Writes the hour and minute chosen in a TimePickerDialog into the TextView given at construction,
 * formatting both through the owning FeedbackActivity's shared twoDigitFormat.
 */
package com.teltevo.prileria.activities;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prileria.secure.StringDecryptor;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final TextView timeText;
    private final FeedbackActivity activity;

       public TimeSetListener(FeedbackActivity listener, TextView tv) {
        activity = listener;
        timeText = tv;
    }

    @Override
    public void onTimeSet(TimePicker view, int ho, int k) {
        // Update the text view with the selected time
        timeText.setText(StringDecryptor.a(-91155398235975L) + activity.twoDigitFormat.format(ho) + StringDecryptor.a(-91185463007047L) + activity.twoDigitFormat.format(k));
    }
    }
