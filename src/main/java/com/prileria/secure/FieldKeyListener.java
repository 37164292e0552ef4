/*
 * Holds a code box and its neighbours and, on each key press, decides whether a delete should step
 * back to the previous box instead of editing the current one.
 */
package com.prileria.secure;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Delete in an empty code box clears and focuses the previous box.
 */
public class FieldKeyListener implements View.OnKeyListener {
    public final EditText current;
    public final EditText previous;
    public final EditText next;

    public FieldKeyListener(EditText current, EditText previous, EditText next) {
        this.current = current;
        this.previous = previous;
        this.next = next;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press acts once; a non-empty box, or the first box, which
        // has no previous, falls through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                && current.getText().length() == 0 && previous != null) {
            previous.setText("");
            previous.requestFocus();
            // Returning true consumes the delete; false lets the box handle the key itself.
            return true;
        }
        return false;
    }
}
