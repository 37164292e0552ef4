package com.prileria.secure;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Moves the focus from one code box to the next once a character is typed.
 */
public class FieldTextWatcher implements TextWatcher {
    public final EditText current;
    public final EditText next;

    public FieldTextWatcher(EditText current, EditText next) {
        this.current = current;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 1 && next != null) next.requestFocus();
    }
}
