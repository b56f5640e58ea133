/*
 * Each getInstance call wraps the named private SharedPreferences file in a new helper. putBoolean
 * uses apply, so the value is visible at once but is written to disk later, with no result
 * reported.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file by name; the empty name is the app's default file.
 */
public final class PreferenceHelper {
    public final SharedPreferences sharedPreferences;

    private PreferenceHelper(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static PreferenceHelper getInstance(String name) {
        Context context = AppContext.get();
        return new PreferenceHelper(context.getSharedPreferences(
                name.isEmpty() ? context.getPackageName() + "_preferences" : name, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
