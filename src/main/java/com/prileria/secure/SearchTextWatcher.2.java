/*
 * On each text change it compares the fragment's search field with a fixed string: when equal it
 * hides the clear button and filter results and shows past searches, otherwise the reverse, and it
 * then passes the new text to whatever filter adapter the fragment holds at that moment.
 */
package com.prileria.secure;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final EVMapFragment fragment;

    public SearchTextWatcher(EVMapFragment evMapFragment){
        fragment = evMapFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Reads the field itself rather than the s argument.
        if(EVMapFragment.getSearchInput(fragment).getText().toString().equals(StringDecryptor.decrypt(-10169494902599L)))
        {
            fragment.clearButton.setVisibility(View.GONE);
            EVMapFragment.getFilterResultsList(fragment).setVisibility(View.GONE);
            EVMapFragment.getPastSearchesList(fragment).setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.clearButton.setVisibility(View.VISIBLE);
            EVMapFragment.getFilterResultsList(fragment).setVisibility(View.VISIBLE);
            EVMapFragment.getPastSearchesList(fragment).setVisibility(View.GONE);
        }
        EVMapFragment.getFilterAdapter(fragment).getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
