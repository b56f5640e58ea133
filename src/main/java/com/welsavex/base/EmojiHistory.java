package com.welsavex.base;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The emoji editor's saved entries, newest first (EmojiActivity keeps them unique and at most 30).
 * They live in the preferences as a JSON array, so they are kept across restarts.
 */
public final class EmojiHistory {
    static final String KEY = "emoji_lib_history_data";

    public final ArrayList<String> data = new ArrayList<>();

    private EmojiHistory() {
        String json = PreferenceHelper.getInstance("").sharedPreferences.getString(KEY, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    data.add(array.getString(i));
                }
            } catch (JSONException e) {
                Logger.e(e);
            }
        }
    }

    /** The stored history, read afresh. */
    public static EmojiHistory getInstance() {
        return new EmojiHistory();
    }

    public void save() {
        PreferenceHelper.getInstance("").sharedPreferences.edit().putString(KEY, new JSONArray(data).toString()).apply();
    }
}
