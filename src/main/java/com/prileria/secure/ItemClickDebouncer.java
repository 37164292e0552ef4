/*
 * Item click listener that ignores clicks arriving within 1000 ms of the last accepted one.
 */
package com.prileria.secure;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public class ItemClickDebouncer implements AdapterView.OnItemClickListener {

    public final EvMapFragment fragment;
    public long lastClickTime;

    public ItemClickDebouncer(final EvMapFragment fragment) {
        this.fragment = fragment;
        lastClickTime = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;

        // Only accepted clicks move the window, so during a rapid burst the time is measured from
        // the burst's first click.
        lastClickTime = SystemClock.elapsedRealtime();

    }
}
