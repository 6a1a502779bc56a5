/*
 * Wraps a string and two ints, one of them private, and round-trips all three through a Parcel in
 * the order string, drawable, color, which the Parcel constructor reads back in that same order.
 */
package com.obvivio.basic.referral.shareability.data

import android.os.Parcel
import android.os.Parcelable

class CalTriple(val value: String, private val drawable: Int, val color: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(drawable)
        parcel.writeInt(color)
    }

    /**
     * A null string read from the Parcel becomes an empty value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<CalTriple> {
        override fun createFromParcel(parcel: Parcel): CalTriple {
            return CalTriple(parcel)
        }

        override fun newArray(size: Int): Array<CalTriple?> {
            return arrayOfNulls(size)
        }
    }
}
