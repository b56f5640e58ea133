/*
 * Paints each palette cell with the shader of its GradientPaletteItem, sized to that cell.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

/** ColorPaletteView whose cells show gradient palettes. */
public final class GradientPaletteView extends ColorPaletteView {
    public GradientPaletteView(Context context) {
        super(context);
    }

    @Override
    protected void paintCell(Canvas canvas, Object item, RectF cell) {
        // The canvas is moved to the cell's corner so the shader, built from (0,0), lines up with
        // the rect drawn at 0,0. Nothing here undoes the translation.
        canvas.translate(cell.left, cell.top);
        // Opaque black gives the paint full alpha, and the shader's colours are drawn at that
        // alpha.
        paint.setColor(Color.BLACK);
        paint.setShader(((GradientPaletteItem) item).createShader((int) cell.width(), (int) cell.height()));
        canvas.drawRect(0, 0, cell.width(), cell.height(), paint);
    }
}
