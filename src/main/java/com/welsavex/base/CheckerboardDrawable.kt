/*
 * Draws a checkerboard over its bounds: a white fill first, then grey squares of cellSize pixels
 * on alternate cells, with each row shifted by one cell. Alpha and the colour filter reach only
 * the grey squares' paint; the white fill is drawn without them.
 */
package com.welsavex.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Grey and white squares of cellSize px, shown behind a transparent background colour. */
class CheckerboardDrawable(private val cellSize: Int) : Drawable() {
    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun draw(canvas: Canvas) {
        val rect = bounds
        canvas.drawColor(Color.WHITE)
        var row = 0
        var y = rect.top
        while (y < rect.bottom) {
            // Odd rows start one cell to the right. With cellSize 10, row 0 fills x 0–10 and
            // 20–30, and row 1 fills 10–20 and 30–40.
            var x = rect.left + (row % 2) * cellSize
            while (x < rect.right) {
                // The last square in a row or column can reach up to one cell past the bounds.
                canvas.drawRect(x.toFloat(), y.toFloat(), (x + cellSize).toFloat(), (y + cellSize).toFloat(), paint)
                x += 2 * cellSize
            }
            y += cellSize
            row++
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as opaque because the white fill covers the whole bounds.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
