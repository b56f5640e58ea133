/*
 * Answers inset queries on API 30 and later by asking the platform WindowInsets directly and
 * converting the result to the androidx Insets type; attaching to a view does nothing here.
 */
package com.welsavex.base;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class Api30WindowInsets extends InsetsImpl {
    public static final WindowInsetsCompat CONSUMED;

    public Api30WindowInsets(WindowInsetsCompat insets, WindowInsets platformInsets) {
        super(insets, platformInsets);
    }

    @Override
    public final void attachToView(View decor) {
    }

    @Override
    public Insets getInsets(int typeMask) {
        // The compat bit mask is converted to the platform's type bits before the query.
        android.graphics.Insets platformResult = this.platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask));
        return Insets.toCompatInsets(platformResult);
    }

    static {
        // Wraps the platform's consumed-insets value with no view, giving a shared compat value
        // for fully consumed insets.
        CONSUMED = WindowInsetsCompat.toWindowInsetsCompat(WindowInsets.CONSUMED, null);
    }
}
