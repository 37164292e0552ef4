/*
 * Keeps three string values in one SharedPreferences file, which the constructor opens in private
 * mode (0) and stores in a static field. The static getters and setters all use that field, so a
 * PreferenceStore must be constructed before any of them is called; otherwise preferences is null
 * and they throw NullPointerException. File name, keys and defaults come from
 * StringDecryptor.decrypt applied to numeric arguments.
 */
package com.prileria.secure;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static SharedPreferences preferences;

    public PreferenceStore(@NonNull Context context) {
        // Each construction replaces the static reference, so the context of the most recent
        // construction is the one in use.
        preferences = context.getSharedPreferences(StringDecryptor.decrypt(-41879238448967L), 0);
    }

    public static String getFirstValue() {
        // The second argument is the default returned when the key is missing.
        return preferences.getString(StringDecryptor.decrypt(-42197066028871L), StringDecryptor.decrypt(-42257195571015L));
    }

    public static void putFirstValue(String first) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringDecryptor.decrypt(-42261490538311L), first);
        // commit writes synchronously and returns false on failure; only then is apply called on
        // the same editor, and apply reports no result.
        if (!editor.commit()) {
            editor.apply();
        }
    }

    public static String getSecondValue() {
        return preferences.getString(StringDecryptor.decrypt(-41965137794887L), StringDecryptor.decrypt(-42025267337031L));
    }

    public static void putSecondValue(String second) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringDecryptor.decrypt(-42029562304327L), second);
        if (!editor.commit()) {
            editor.apply();
        }
    }

    public static String getThirdValue() {
        return preferences.getString(StringDecryptor.decrypt(-42089691846471L), StringDecryptor.decrypt(-42141231454023L));
    }

    public static void putThirdValue(String third) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringDecryptor.decrypt(-42145526421319L), third);
        if (!editor.commit()) {
            editor.apply();
        }
    }
}
