/*
 * setLocale reapplies the saved language, and setNewLocale saves a new one first. Both return a
 * new context with that locale, and the caller must use it in place of the old one for the change
 * to show.
 */
package com.teltevo.prileria.managers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language: the code stored under "default_language" ("en" or "hi"), applied to a
 * context's resources.
 */
public class LocaleManager {

    private static final String PREFS = "PrileRiaPreferences";
    private static final String LANGUAGE_KEY = "default_language";

    public static Context setLocale(Context context) {
        return updateResources(context, getLanguagePref(context));
    }

    public static Context setNewLocale(Context context, String language) {
        // apply writes to disk asynchronously, but the in-memory value changes at once, so a
        // following getLanguagePref already returns the new code.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LANGUAGE_KEY, language).apply();
        return updateResources(context, language);
    }

    public static String getLanguagePref(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, "en");
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Locale.setDefault also changes the process-wide default, so formatting that uses the
        // default locale follows the chosen language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
