package com.welsavex.base;

import android.graphics.drawable.ColorDrawable;

/**
 * A colour swatch's drawables: a ColorDrawable for a colour, and a SolidColorDrawable of the
 * fallback colour for transparent (0). Both are made on first use.
 */
public final class IndicatorColor {
    public final int color;
    public final int fallbackColor;
    public SolidColorDrawable fallbackDrawable;
    public ColorDrawable colorDrawable;

    public IndicatorColor(int color, int fallbackColor) {
        this.color = color;
        this.fallbackColor = fallbackColor;
    }
}
