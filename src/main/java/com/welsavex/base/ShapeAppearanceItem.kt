package com.welsavex.base

/** A shape of the shape page; id 0 is the custom shape whose radii the sliders set. */
class ShapeAppearanceItem(
    @JvmField val id: Int,
    @JvmField val shapeAppearance: CornerPreset,
    @JvmField var isSelected: Boolean = false
)
