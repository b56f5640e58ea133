/*
 * Drives SettingActivity's theme dialog and vibration switch, and checks how ThemeModeListener
 * maps stored theme values to AppCompat night modes. The theme choice is stored under
 * app_theme_mode, and vibration is stored under is_enable_vibrate and mirrored in the static
 * VibrationHelper.enabled. Both tests change process-wide statics, which resetStatics puts back
 * after each one.
 */
package com.welsavex.roundphotomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.welsavex.base.PreferenceHelper;
import com.welsavex.base.ThemeModeListener;
import com.welsavex.base.VibrationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Restores follow-system night mode and enabled vibration, so no test inherits another's
     * setting.
     */
    @After
    public void resetStatics() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        VibrationHelper.enabled = true;
    }

    @Test
    public void themeDialogAndVibrationSwitchStoreAndApplyTheChoice() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        // Nothing is stored yet, so the value reads as mode 0, shown as "Follow system".
        assertEquals("Follow system", activity.binding.themeModeItem.valueTv.getText().toString());

        activity.binding.themeModeItem.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The checked row matches the stored mode 0. Clicking row 2 picks the third entry, "Dark".
        assertEquals(0, list.getCheckedItemPosition());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // Runs the work that the click posted to the main looper, such as dismissing the dialog,
        // before the checks.
        ShadowLooper.idleMainLooper();

        SharedPreferences prefs = PreferenceHelper.getInstance("").sharedPreferences;
        assertFalse(dialog.isShowing());
        assertEquals(2, prefs.getInt("app_theme_mode", 0));
        // The stored value 2 becomes MODE_NIGHT_YES, the same mapping that the second test checks
        // directly.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Fetched again from the controller, because changing the default night mode can recreate
        // the activity.
        activity = controller.get();
        assertEquals("Dark", activity.binding.themeModeItem.valueTv.getText().toString());

        assertTrue(activity.binding.vibrateItem.getSwitchMaterial().isChecked());
        activity.binding.vibrateItem.performClick();
        assertFalse(activity.binding.vibrateItem.getSwitchMaterial().isChecked());
        // The fallback is true, so this passes only if false was actually written.
        assertFalse(prefs.getBoolean("is_enable_vibrate", true));
        assertFalse(VibrationHelper.enabled);
    }

    @Test
    public void themeModeMapsToAppCompatNightMode() {
        // The three values map as 1 to NO, 2 to YES and 0 to FOLLOW_SYSTEM. Ending with 0 leaves
        // the default in place.
        ThemeModeListener.apply(1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        ThemeModeListener.apply(2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ThemeModeListener.apply(0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
