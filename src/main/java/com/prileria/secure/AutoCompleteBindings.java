/*
 * Data-binding glue for AutoCompleteTextView. The class annotations map four XML attributes
 * directly onto existing setters, and two adapters each merge a pair of optional attributes into
 * one listener or one validator. Each adapter clears the view's listener or validator when both
 * bound values are null, so unbinding both attributes removes the earlier behavior rather than
 * leaving a stale object installed.
 */
package com.prileria.secure;

import android.widget.AutoCompleteTextView;

@RestrictTo({RestrictTo.Scope.LIBRARY})
@BindingMethods({
        @BindingMethod(attribute = "android:completionThreshold", method = "setThreshold", type = AutoCompleteTextView.class),
        @BindingMethod(attribute = "android:popupBackground", method = "setDropDownBackgroundDrawable", type = AutoCompleteTextView.class),
        @BindingMethod(attribute = "android:onDismiss", method = "setOnDismissListener", type = AutoCompleteTextView.class),
        @BindingMethod(attribute = "android:onItemClick", method = "setOnItemClickListener", type = AutoCompleteTextView.class),
})
public class AutoCompleteBindings {

    @BindingAdapter(
            requireAll = false,
            value = {
                    "android:onItemSelected",
                    "android:onNothingSelected"
            }
    )
    public static void bindOnItemSelected(
            AutoCompleteTextView autoCompleteTextView,
            AutoCompleteListeners.ItemSelectedListener listener,
            AutoCompleteListeners.NothingSelectedListener nothingSelectedListener
    ) {
        // When neither callback is bound, the listener is cleared instead of installing an adapter
        // with nothing to call.
        if (listener == null && nothingSelectedListener == null) {
            autoCompleteTextView.setOnItemSelectedListener(null);
        } else {
            autoCompleteTextView.setOnItemSelectedListener(new AutoCompleteListeners.ItemSelectedAdapter(listener, nothingSelectedListener, null));
        }
    }

    @BindingAdapter(
            requireAll = false,
            value = {
                    "android:fixText",
                    "android:isValid",
            }
    )
    public static void bindValidator(
            AutoCompleteTextView autoCompleteTextView,
            TextFixer fixer,
            TextValidator validator) {
        // Clears the validator only when both are null; otherwise one anonymous validator serves
        // whichever of the two is set.
        if (fixer == null && validator == null) {
            autoCompleteTextView.setValidator(null);
        } else {
            autoCompleteTextView.setValidator(new AutoCompleteTextView.Validator() {
                @Override
                public boolean isValid(CharSequence text) {
                    if (validator != null) {
                        return validator.isValid(text);
                    } else {
                        // With no validator bound, all text is treated as valid.
                        return true;
                    }
                }

                @Override
                public CharSequence fixText(CharSequence invalidText) {
                    if (fixer != null) {
                        return fixer.fixText(invalidText);
                    } else {
                        // With no fixer bound, the text comes back unchanged.
                        return invalidText;
                    }
                }
            });
        }
    }

    // Reached through the validator's fixText when a fixer is bound; it returns the replacement
    // text.
    public interface TextFixer {
        CharSequence fixText(CharSequence invalidText);
    }

    public interface TextValidator {
        boolean isValid(CharSequence text);
    }
}
