package com.welsavex.base

import com.google.android.material.shape.CornerFamily

object ViewBindings {
    /** Corner families of a shape: rounded and cut. */
    @JvmField
    val shapeFamilyData = intArrayOf(CornerFamily.ROUNDED, CornerFamily.CUT)

    /** Stroke kinds: a colour (0) or a gradient (1). */
    @JvmField
    val strokeFamilyData = intArrayOf(0, 1)
}
