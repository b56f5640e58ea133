/*
 * Holds an effect type and a checked flag, and makes the item Parcelable. The type is written as
 * its enum name and the flag as 1 or 0, and the CREATOR built from KindParcelableCreator(12) reads
 * items back.
 */
package com.welsavex.base

import android.os.Parcel
import android.os.Parcelable

class EffectItem(
    @JvmField val effectType: EffectType,
    @JvmField var isChecked: Boolean
): Parcelable{
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EffectItem> = KindParcelableCreator(12) as Parcelable.Creator<EffectItem>
    }

    override fun describeContents(): Int = 0

    // Items are equal when they share the same effect type, whatever their checked state.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (EffectItem::class.java != other?.javaClass) {
            return false
        }
        other as EffectItem
        return effectType == other.effectType
    }

    override fun hashCode(): Int = effectType.hashCode()

    override fun toString(): String = "EffectItem(effectType=$effectType, isChecked=$isChecked)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name goes first and the int second, so the creator has to read them back in that
        // same order.
        parcel.writeString(effectType.name)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

}
