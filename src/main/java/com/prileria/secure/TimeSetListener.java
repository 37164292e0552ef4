/*
 * Receives the time chosen in the picker opened by showTimePicker, formats hour and minute with
 * fixed patterns in the default locale, joins them with fixed separators and a suffix, and stores
 * the text as the fragment's travelTime, which performSearch then sends instead of the current
 * time. A toast repeats the stored value.
 */
package com.prileria.secure;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Locale;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final DirectionsFragment fragment;

    public TimeSetListener(DirectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {

        // hour arrives from the dialog as 0 to 23, even in 12-hour display.
        String hourText = String.format(
                Locale.getDefault(),
                StringDecryptor.decrypt(-226645612359L),
                hour
        );

        String minuteText = String.format(
                Locale.getDefault(),
                StringDecryptor.decrypt(-248120448839L),
                minute
        );

        String suffix = StringDecryptor.decrypt(-269595285319L);

        String formattedTime = hourText + StringDecryptor.decrypt(-282480187207L)
                + minuteText + StringDecryptor.decrypt(-291070121799L)
                + suffix;

        DirectionsFragment.setTravelTime(fragment, formattedTime);

        Toast.makeText(
                fragment.getContext(),
                StringDecryptor.decrypt(-299660056391L) +
                        DirectionsFragment.getTravelTime(fragment),
                Toast.LENGTH_SHORT
        ).show();
    }
}
