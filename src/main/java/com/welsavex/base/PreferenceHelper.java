package com.welsavex.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file per name; the empty name is the app's default file.
 */
public final class PreferenceHelper {
    private static final Map<String, PreferenceHelper> INSTANCES = new HashMap<>();

    public final SharedPreferences sharedPreferences;

    private PreferenceHelper(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static synchronized PreferenceHelper getInstance(String name) {
        PreferenceHelper helper = INSTANCES.get(name);
        if (helper == null) {
            Context context = AppContext.get();
            helper = new PreferenceHelper(context.getSharedPreferences(
                    name.isEmpty() ? context.getPackageName() + "_preferences" : name, Context.MODE_PRIVATE));
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
