/*
 * Lists the shape presets in display order, with ids equal to their positions 0 to 9. Only id 0
 * starts selected.
 */
package com.welsavex.base

/** The shape presets, custom first. */
object ShapeAppearances {
    @JvmField
    val list = arrayListOf(
        ShapeAppearanceItem(0, CornerPreset(0.5f, 0.5f, 0.5f, 0.5f), true),
        ShapeAppearanceItem(1, CornerPreset(0.5f, 0.5f, 0.5f, 0.5f)),
        ShapeAppearanceItem(2, CornerPreset(0.2f, 0.2f, 0.2f, 0.2f)),
        ShapeAppearanceItem(3, CornerPreset(0f, 0f, 0f, 0f)),
        ShapeAppearanceItem(4, CornerPreset(0.5f, 0.5f, 0.5f, 0.5f, 1, 1, 1, 1)),
        ShapeAppearanceItem(5, CornerPreset(0.2f, 0.2f, 0.2f, 0.2f, 1, 1, 1, 1)),
        ShapeAppearanceItem(6, CornerPreset(0.5f, 0f, 0.5f, 0f)),
        ShapeAppearanceItem(7, CornerPreset(0f, 0.5f, 0f, 0.5f)),
        ShapeAppearanceItem(8, CornerPreset(0.5f, 0.5f, 0f, 0.5f)),
        ShapeAppearanceItem(9, CornerPreset(0.5f, 0.5f, 0f, 0f))
    )
}
