/*
 * A palette colour with a type and a mutable selection flag, made parcelable through
 * KindParcelableCreator kind 0. Equality and hash ignore isSelected, so a list can match an item
 * by colour and type whatever its selection.
 */
package com.welsavex.base

import android.os.Parcel
import android.os.Parcelable

/** One colour of a palette; equal items share colour and type, whatever their selection. */
class ColorPaletteItem(
    @JvmField val color: Int,
    @JvmField val type: Int
) : Parcelable {
    @JvmField
    var isSelected: Boolean = false

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ColorPaletteItem> = KindParcelableCreator(0) as Parcelable.Creator<ColorPaletteItem>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeInt(type)
        // Selection is written as 1 or 0 after colour and type, and the creator must read the
        // three ints in this order.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun equals(other: Any?): Boolean =
        other is ColorPaletteItem && color == other.color && type == other.type

    /**
     * Consistent with equals: the same colour and type give the same hash. For example, colour 5
     * with type 1 hashes to 156.
     */
    override fun hashCode(): Int = 31 * color + type

    override fun toString(): String = "ColorPaletteItem(color=$color, type=$type, isSelected=$isSelected)"
}
