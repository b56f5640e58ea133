/*
 * Builds a new PathEffect on each call. Dash styles are alternating on and off lengths, ROUNDED is
 * dashes with rounded corners and ROUGH is a jittered line.
 */
package com.welsavex.base

import android.graphics.ComposePathEffect
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.DiscretePathEffect
import android.graphics.PathEffect

/** Border line styles; the lengths are in dp and grow with scale. SOLID draws a plain line. */
enum class EffectType {
    SOLID, DASHED, DOTTED, DASH_DOT, LONG_DASHED, DASH_DOT_DOT, SPARSE_DOTTED, DOUBLE_DASHED, ROUNDED, ROUGH;

    fun getPathEffect(scale: Float): PathEffect? {
        // Each length is rounded to whole pixels and kept at least 1. For example, 2 dp at scale
        // 0.1 and density 2 rounds 0.4 to 0, but still draws 1 px.
        fun px(dp: Float) = DisplayUtils.dpToPx(dp * scale).toFloat().coerceAtLeast(1f)
        // Arguments alternate on and off lengths, starting with on, at phase 0. For example,
        // DASH_DOT draws 12 on, 4 off, 2 on, 4 off.
        fun dash(vararg dp: Float) = DashPathEffect(dp.map { px(it) }.toFloatArray(), 0f)
        return when (this) {
            SOLID -> null
            DASHED -> dash(12f, 6f)
            DOTTED -> dash(2f, 4f)
            DASH_DOT -> dash(12f, 4f, 2f, 4f)
            LONG_DASHED -> dash(24f, 8f)
            DASH_DOT_DOT -> dash(12f, 4f, 2f, 4f, 2f, 4f)
            SPARSE_DOTTED -> dash(2f, 10f)
            DOUBLE_DASHED -> dash(8f, 3f, 8f, 10f)
            // The second argument is the inner effect, so the path is dashed first and the dashes'
            // corners are then rounded.
            ROUNDED -> ComposePathEffect(CornerPathEffect(px(8f)), dash(16f, 6f))
            // The path is cut into 4 dp segments and each end is moved by up to 2 dp; both lengths
            // are scaled.
            ROUGH -> DiscretePathEffect(px(4f), px(2f))
        }
    }
}
