/*
 * Holds two strings and round-trips them through a Parcel, first then second.
 */
package com.obvivio.basic.referral.shareability.data

import android.os.Parcel
import android.os.Parcelable

class InfoPair(val first: String, val second: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(first)
        parcel.writeString(second)
    }

    /**
     * The constructor reads in write order, and either string that comes back null becomes empty,
     * so both properties stay non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    companion object CREATOR : Parcelable.Creator<InfoPair> {
        override fun createFromParcel(parcel: Parcel): InfoPair {
            return InfoPair(parcel)
        }

        override fun newArray(size: Int): Array<InfoPair?> {
            return arrayOfNulls(size)
        }
    }
}
