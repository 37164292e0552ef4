/*
 * Checks the settings screens under Robolectric: the gender and language pickers write their
 * choice to shared preferences and move on to MainActivity, and each settings entry starts its own
 * screen. In the gender test the preference file, keys and values come from StringDecryptor at run
 * time and are compared as returned.
 */
package com.teltevo.prileria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.prileria.secure.StringDecryptor;
import com.teltevo.prileria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The application context, shared by all three tests, reads the preferences the activities
     * write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choosingGenderStoresItAndOpensMain() {
        // As Settings opens it, with "gender set" under the key GenderActivity reads (Settings writes another).
        Intent intent = new Intent(app, GenderActivity.class)
                .putExtra(StringDecryptor.decrypt(-209254113974087L), true);
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class, intent).setup().get();
        // Opened with that flag true, the screen waits for a choice; in the skip-login path of
        // StartJobsTest the same screen forwards to MainActivity at once.
        assertNull(shadowOf(gender).getNextStartedActivity());

        ((RadioButton) gender.findViewById(R.id.rb_female)).performClick();
        // The female radio button is checked first, so the set button saves that choice.
        gender.findViewById(R.id.btn_set_gender).performClick();

        // Two entries are expected in this preferences file, each key and value produced by
        // StringDecryptor.
        SharedPreferences prefs = app.getSharedPreferences(StringDecryptor.decrypt(-209090905216839L), Context.MODE_PRIVATE);
        assertEquals(StringDecryptor.decrypt(-210022913120071L), prefs.getString(StringDecryptor.decrypt(-209855409395527L), null));
        assertEquals(StringDecryptor.decrypt(-209833934559047L), prefs.getString(StringDecryptor.decrypt(-209885474166599L), null));
        Intent main = shadowOf(gender).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The gender screen finishes itself after starting MainActivity.
        assertTrue(gender.isFinishing());
    }

    @Test
    public void choosingHindiStoresItAndTheNextScreenUsesIt() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, new Intent(app, LanguageActivity.class)).setup().get();
        // English is the selection shown before anything is stored.
        assertTrue(((RadioButton) language.findViewById(R.id.rb_english)).isChecked());

        ((RadioButton) language.findViewById(R.id.rb_hindi)).performClick();
        language.findViewById(R.id.btn_set_language).performClick();

        assertEquals("hi", app.getSharedPreferences("PrileRiaPreferences", Context.MODE_PRIVATE).getString("default_language", null));
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP on the MainActivity intent closes any screens above an existing
        // MainActivity in the task.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A second LanguageActivity built afterwards reads the stored hi and applies it: its
        // resources report Hindi as the first locale and its Hindi button starts checked.
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class, new Intent(app, LanguageActivity.class)).setup().get();
        assertEquals("hi", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(((RadioButton) next.findViewById(R.id.rb_hindi)).isChecked());
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        // entries and screens are parallel arrays, so the click at index i must start the class at
        // the same index; a new entry has to be added to both.
        int[] entries = {R.id.rv_language, R.id.rv_helpline, R.id.rv_contact, R.id.rv_about, R.id.iv_ch_gender};
        Class<?>[] screens = {LanguageActivity.class, HelpLineActivity.class, ContactUsActivity.class, AboutUsActivity.class,
                GenderActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            // Each click's intent is taken off the queue before the next click, so every
            // comparison sees only its own launch.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each target is then built from that exact intent, showing it gets through setup with
            // what Settings passes.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
        // Started only: its view model stops on MicromobilityService's hidden base URL.
        settings.findViewById(R.id.rv_last_mile_bookings).performClick();
        assertEquals(AllLastMileBookingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
