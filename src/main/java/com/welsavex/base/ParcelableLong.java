/*
 * Carries a single long through a Parcel, with equality and hashing based only on that value.
 */
package com.welsavex.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableLong implements Parcelable {
    public static final Parcelable.Creator<ParcelableLong> CREATOR = new KindParcelableCreator(10);
    public final long value;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(value);
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof ParcelableLong && value == ((ParcelableLong) obj).value;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus Long.hashCode(value), so equal values hash
        // equally, matching equals.
        return Arrays.hashCode(new Object[]{Long.valueOf(value)});
    }

    public ParcelableLong(long value) {
        super();
        this.value = value;
    }

}
