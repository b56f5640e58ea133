/*
 * Rebuilds parcelable values and sized arrays for kinds 0, 1, 10 and 12. The kind is fixed at
 * construction, so one class can serve as the creator of several types. createFromParcel and
 * newArray switch on the same kind, and any other kind makes both throw IllegalStateException.
 */
package com.welsavex.base;

import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Parcelable.Creator for the app's small parcelables, chosen by kind. Each kind reads its
 * fields in the order the class's writeToParcel writes them.
 */
@SuppressWarnings("rawtypes")
public final class KindParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public KindParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                ColorPaletteItem color = new ColorPaletteItem(parcel.readInt(), parcel.readInt());
                // Booleans travel as ints: only 1 reads back as true, and any other value reads as
                // false.
                color.isSelected = parcel.readInt() == 1;
                return color;
            case 1:
                // The orientation travels as its enum name, and valueOf throws
                // IllegalArgumentException if the name matches no Orientation.
                return new GradientPaletteItem(parcel.createIntArray(),
                        GradientDrawable.Orientation.valueOf(parcel.readString()), parcel.readInt() == 1);
            case 10:
                return new ParcelableLong(parcel.readLong());
            case 12:
                // EffectType is likewise restored from its name.
                return new EffectItem(EffectType.valueOf(parcel.readString()), parcel.readInt() == 1);
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ColorPaletteItem[size];
            case 1:
                return new GradientPaletteItem[size];
            case 10:
                return new ParcelableLong[size];
            case 12:
                return new EffectItem[size];
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }
}
