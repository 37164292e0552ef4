/*
 * Caches one string preference in memory. getValue reads SharedPreferences once and then returns
 * the cache; setValue writes through and updates the cache.
 */
package com.prileria.secure;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

public final class SharedPrefString {
    public final String key;
    public String cachedValue;
    public boolean loaded;
    public final PrefsHolder prefsHolder;
    private final String defaultValue;

    public SharedPrefString(PrefsHolder prefsHolder, String key, String defaultValue) {
        this.prefsHolder = prefsHolder;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @OnWorkerThread
    public final String getValue() {
        // After the first load, changes to this key made elsewhere are not seen.
        if (!loaded) {
            loaded = true;
            cachedValue = prefsHolder.getPreferences().getString(key, defaultValue);
        }
        return cachedValue;
    }

    @OnWorkerThread
    public final void setValue(String value) {
        SharedPreferences.Editor edit = prefsHolder.getPreferences().edit();
        edit.putString(key, value);
        edit.apply();
        // loaded stays unchanged, so a write made before any read is reloaded by the next
        // getValue, which sees it because apply() updates the in-memory preferences at once.
        cachedValue = value;
    }
}
