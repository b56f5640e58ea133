/*
 * Supplies the fixed colour tables that the palette pages show.
 */
package com.welsavex.base

import android.graphics.Color

/** The colours of the background and stroke palettes, and the stroke gradients. */
object PaletteColors {
    /**
     * Fourteen ARGB ints. The first, Color.TRANSPARENT (0), is the one IndicatorColor draws with
     * its fallback colour.
     */
    @JvmField
    val backgroundColors = intArrayOf(
        Color.TRANSPARENT, Color.WHITE, Color.BLACK, 0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(),
        0xFF3F51B5.toInt(), 0xFF2196F3.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(), 0xFFFFEB3B.toInt(),
        0xFFFF9800.toInt(), 0xFF795548.toInt(), 0xFF9E9E9E.toInt()
    )

    /**
     * Eleven ARGB ints, with no transparent entry.
     */
    @JvmField
    val strokeColors = intArrayOf(
        Color.WHITE, Color.BLACK, 0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFF3F51B5.toInt(),
        0xFF2196F3.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(), 0xFFFFEB3B.toInt(), 0xFFFF9800.toInt()
    )

    /**
     * Eight two-colour lists of #RRGGBB strings, giving a start and an end colour per gradient, in
     * the form Color.parseColor accepts.
     */
    @JvmField
    val palettes = listOf(
        listOf("#FF5F6D", "#FFC371"),
        listOf("#2193B0", "#6DD5ED"),
        listOf("#CC2B5E", "#753A88"),
        listOf("#56AB2F", "#A8E063"),
        listOf("#F7971E", "#FFD200"),
        listOf("#8E2DE2", "#4A00E0"),
        listOf("#00C6FF", "#0072FF"),
        listOf("#F953C6", "#B91D73")
    )
}
