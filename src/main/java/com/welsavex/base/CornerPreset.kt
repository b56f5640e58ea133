package com.welsavex.base

import com.google.android.material.shape.CornerFamily

/**
 * A shape's four corners: sizes relative to the shorter side (0.5 makes a full round corner) and
 * families (0 rounded, 1 cut).
 */
class CornerPreset(
    @JvmField val topLeftRadius: Float,
    @JvmField val topRightRadius: Float,
    @JvmField val bottomRightRadius: Float,
    @JvmField val bottomLeftRadius: Float,
    @JvmField val topLeftMode: Int = CornerFamily.ROUNDED,
    @JvmField val topRightMode: Int = CornerFamily.ROUNDED,
    @JvmField val bottomRightMode: Int = CornerFamily.ROUNDED,
    @JvmField val bottomLeftMode: Int = CornerFamily.ROUNDED
)
