package com.welsavex.base

/**
 * A shape's four corners: sizes relative to the shorter side (0.5 makes a full round corner) and
 * families (0 rounded, 1 cut).
 */
class CornerPreset(
    @JvmField val topLeftRadius: Float,
    @JvmField val topRightRadius: Float,
    @JvmField val bottomRightRadius: Float,
    @JvmField val bottomLeftRadius: Float,
    @JvmField val topLeftMode: Int = 0,
    @JvmField val topRightMode: Int = 0,
    @JvmField val bottomRightMode: Int = 0,
    @JvmField val bottomLeftMode: Int = 0
)
