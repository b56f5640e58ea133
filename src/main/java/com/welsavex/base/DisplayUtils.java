package com.welsavex.base;

import android.content.res.Resources;

public final class DisplayUtils {
    /** dp to whole pixels at the screen's density, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
