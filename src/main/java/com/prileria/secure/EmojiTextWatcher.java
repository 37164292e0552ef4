/*
 * Watches an EditText and runs EmojiCompat over newly inserted text as the user types. For each
 * edit, onTextChanged either processes the inserted range now, waits for EmojiCompat to finish
 * loading, or does nothing. Waiting registers one lazily created callback that later reprocesses
 * the whole field through processEditText. The enabled flag, the emoji count limits and the
 * callback field are state shared between setEnabled and onTextChanged.
 */
package com.prileria.secure;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@MinApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EmojiTextWatcher implements TextWatcher {
    /**
     * When false, processing also requires EmojiCompat.isConfigured(); see shouldSkipProcessing.
     */
    public final boolean addEmojiSpans;
    public final EditText editText;
    public EmojiCompat.InitCallback initCallback;
    /**
     * Passed with selectedEmojiCount to EmojiCompat.process on each edit; the default
     * Integer.MAX_VALUE sets no practical cap.
     */
    public int maxEmojiCount = Integer.MAX_VALUE;
    public int selectedEmojiCount = 0;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText, boolean addEmojiSpans) {
        this.editText = editText;
        this.addEmojiSpans = addEmojiSpans;
        enabled = true;
    }

    public static void processEditText(@NullableRef EditText editText, int i) {
        // Acts only for load state 1 and an attached, non-null field. The weak callback can pass
        // null once the field has been collected.
        if (i == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            // The selection is captured before the whole Editable is processed and restored
            // afterwards, so the cursor keeps its offsets.
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            EmojiCompat.get().process(editableText);
            EditableSelection.updateSelection(editableText, selectionStart, selectionEnd);
        }
    }

    public int getSelectedEmojiCount() {
        return selectedEmojiCount;
    }

    public void setSelectedEmojiCount(int i) {
        selectedEmojiCount = i;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public final EmojiCompat.InitCallback getInitCallback() {
        // Created once and then kept, so the register and unregister calls in setEnabled and
        // onTextChanged all use the same instance.
        if (initCallback == null) initCallback = new WeakEditTextInitCallback(editText);
        return initCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public int getMaxEmojiCount() {
        return maxEmojiCount;
    }

    public void setMaxEmojiCount(int i) {
        maxEmojiCount = i;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean z) {
        if (enabled != z) {
            // Any pending callback is unregistered on each change, on or off. Turning on then
            // reprocesses the field, which does work only in load state 1.
            if (initCallback != null) EmojiCompat.get().unregisterInitCallback(initCallback);
            enabled = z;
            if (z) {
                processEditText(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    public final boolean shouldSkipProcessing() {
        // Skips when disabled, or when spans are not requested and EmojiCompat has no
        // configuration.
        return !enabled || (!addEmojiSpans && !EmojiCompat.isConfigured());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (!editText.isInEditMode()) {
            // i2 > i3 means more characters were removed than inserted, for example 3 replaced by
            // 1; such edits are not processed.
            if (shouldSkipProcessing() || i2 > i3) return;
            if ((charSequence instanceof Spannable)) {
                int f = EmojiCompat.get().getLoadState();
                // Load state 1 processes only the inserted range from i to i + i3, so start 4 with
                // 2 inserted covers offsets 4 and 5. Load state 0 registers the callback and
                // waits.
                if (f == 0 || f == 1) {
                    if (f != 1) {
                        EmojiCompat.get().registerInitCallback(getInitCallback());
                        return;
                    }
                    Spannable spannable = (Spannable) charSequence;
                    EmojiCompat.get().process(spannable, i, i + i3, maxEmojiCount, selectedEmojiCount);
                    return;
                }
                // Load state 3 also registers the callback; any other state leaves the text
                // untouched.
                if (f != 3) return;
                EmojiCompat.get().registerInitCallback(getInitCallback());
            }
        }
    }

    @MinApi(19)
    public static class WeakEditTextInitCallback extends EmojiCompat.InitCallback {
        public final Reference<EditText> editTextRef;

        public WeakEditTextInitCallback(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            processEditText(editTextRef.get(), 1);
        }
    }
}
