/*
 * Paints its whole bounds in one colour taken from the public field at each draw.
 */
package com.welsavex.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Fills its bounds with color; a change of color shows after invalidateSelf(). */
public final class SolidColorDrawable extends Drawable {
    public int color;
    /**
     * The single Paint is reused across draws, so a colour filter set on it stays in effect.
     */
    private final Paint paint = new Paint();

    public SolidColorDrawable(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        // Copying the field here is what makes a changed colour appear on the next draw.
        paint.setColor(color);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported whatever the colour, so the drawable is never treated as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
