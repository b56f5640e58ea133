/*
 * Holds a palette gradient's colours and direction and turns them into a LinearGradient for a
 * given cell size. It is parcelled through KindParcelableCreator(1). Equality and hashing use only
 * colours and orientation, so two items that differ only in isSelected are equal.
 */
package com.welsavex.base

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable

/** A gradient of a palette, drawn along its orientation across the given size. */
class GradientPaletteItem(
    @JvmField val colors: IntArray,
    @JvmField val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
    @JvmField var isSelected: Boolean = false
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<GradientPaletteItem> = KindParcelableCreator(1) as Parcelable.Creator<GradientPaletteItem>
    }

    fun createShader(width: Int, height: Int): Shader {
        val w = width.toFloat()
        val h = height.toFloat()
        // Start and end points follow the orientation. For example, TR_BL on a 100 by 50 cell runs
        // from (100,0) to (0,50). TL_BR and any other value go to the else branch, which runs
        // corner to corner from (0,0) to (w,h).
        val (x0, y0, x1, y1) = when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> listOf(0f, 0f, 0f, h)
            GradientDrawable.Orientation.TR_BL -> listOf(w, 0f, 0f, h)
            GradientDrawable.Orientation.RIGHT_LEFT -> listOf(w, 0f, 0f, 0f)
            GradientDrawable.Orientation.BR_TL -> listOf(w, h, 0f, 0f)
            GradientDrawable.Orientation.BOTTOM_TOP -> listOf(0f, h, 0f, 0f)
            GradientDrawable.Orientation.BL_TR -> listOf(0f, h, w, 0f)
            GradientDrawable.Orientation.LEFT_RIGHT -> listOf(0f, 0f, w, 0f)
            else -> listOf(0f, 0f, w, h)
        }
        // Null positions spread the colours evenly, and CLAMP extends the end colours beyond the
        // line. The colour array needs at least two entries.
        return LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes colours, then the orientation's name, then the selection flag as 1 or 0; reading
        // must follow the same order.
        parcel.writeIntArray(colors)
        parcel.writeString(orientation.name)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * isSelected is left out of equality, and hashCode uses the same two fields, so equal items
     * hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is GradientPaletteItem && colors.contentEquals(other.colors) && orientation == other.orientation

    override fun hashCode(): Int = 31 * colors.contentHashCode() + orientation.hashCode()
}
