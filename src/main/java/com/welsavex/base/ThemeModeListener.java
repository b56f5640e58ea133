package com.welsavex.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import com.welsavex.roundphoto.R;
import com.welsavex.roundphotomaker.activity.SettingActivity;

/**
 * The choice in the theme mode dialog: stored as app_theme_mode (0 follows the system, 1 light,
 * 2 dark), shown on the row and applied at once.
 */
public final class ThemeModeListener {
    public final SettingBinding binding;
    public final SettingActivity activity;

    public ThemeModeListener(SettingBinding binding, SettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    public void onThemeModeChosen(DialogInterface dialog, int themeMode) {
        dialog.dismiss();
        PreferenceHelper.getInstance("").sharedPreferences.edit().putInt("app_theme_mode", themeMode).apply();
        binding.themeModeItem.setValue(activity.getResources().getStringArray(R.array.vv_theme_list)[themeMode]);
        apply(themeMode);
    }

    /** Sets AppCompat's default night mode for an app_theme_mode; also called at app start. */
    public static void apply(int themeMode) {
        int nightMode;
        if (themeMode == 1) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else if (themeMode == 2) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
