package com.welsavex.base;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** A short click vibration on taps, unless switched off in the settings (is_enable_vibrate). */
public final class VibrationHelper {
    public static final VibrationHelper INSTANCE = new VibrationHelper();
    /** Length of the default click vibration in ms. */
    public static final long DEFAULT = 20L;
    public static boolean enabled = true;

    public static void vibrate(long millis) {
        if (!enabled) {
            return;
        }
        Vibrator vibrator = (Vibrator) AppContext.get().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
