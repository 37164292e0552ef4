/*
 * Reacts to each edit of the search field by toggling the clear button, then filtering or
 * searching. When isEvMode holds, it switches between the past-searches and filter-results lists
 * and filters the station adapter with the new text. Otherwise it starts a parking search unless
 * one is already pending.
 */
package com.prileria.secure;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final EvMapFragment fragment;

    public SearchTextWatcher(EvMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (EvMapFragment.isEvMode(fragment)) {

            // The check reads the edit field's text, not s, and compares it case-sensitively with
            // a decrypted constant; a match hides the clear button and the filter results.
            if (EvMapFragment.getSearchEdit(fragment).getText().toString().equals(StringDecryptor.decrypt(-1158653515591L))) {
                fragment.clearButton.setVisibility(View.GONE);

                EvMapFragment.getFilterResultsList(fragment).setVisibility(View.GONE);
                EvMapFragment.getPastSearchesList(fragment).setVisibility(View.VISIBLE);
            } else {
                fragment.clearButton.setVisibility(View.VISIBLE);

                EvMapFragment.getFilterResultsList(fragment).setVisibility(View.VISIBLE);
                EvMapFragment.getPastSearchesList(fragment).setVisibility(View.GONE);
            }

            EvMapFragment.getStationFilterAdapter(fragment).getFilter().filter(s);
        } else {

            // This branch compares the text ignoring case.
            if (EvMapFragment.getSearchEdit(fragment).getText().toString().equalsIgnoreCase(StringDecryptor.decrypt(-1162948482887L))) {
                fragment.clearButton.setVisibility(View.GONE);
            } else {
                fragment.clearButton.setVisibility(View.VISIBLE);
            }

            if (!EvMapFragment.isSearchPending(fragment)) {
                // The flag is set before the search starts, so later edits start no search while
                // it stays set; the text is trimmed before it is searched.
                EvMapFragment.setSearchPending(fragment, true);

                EvMapFragment.startParkingSearch(fragment,s.toString().trim());
            }

        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

}
