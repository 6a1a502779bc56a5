/*
 * Holds two optional InfoPair values as an ExtraInfo and carries them across a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, first then
 * second, because the Parcel keeps no field names.
 */
package com.obvivio.basic.referral.shareability.data

import android.os.Parcel
import android.os.Parcelable

class BurntCal() : ExtraInfo {

    var firstPair: InfoPair? = null
    var secondPair: InfoPair? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null pair is written as a null marker and comes back as null when read.
        parcel.writeParcelable(firstPair, flags)
        parcel.writeParcelable(secondPair, flags)
    }

    constructor(parcel: Parcel) : this() {
        firstPair = parcel.readParcelable(InfoPair::class.java.classLoader)
        secondPair = parcel.readParcelable(InfoPair::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<BurntCal> {
        override fun createFromParcel(parcel: Parcel): BurntCal {
            return BurntCal(parcel)
        }

        override fun newArray(size: Int): Array<BurntCal?> {
            return arrayOfNulls(size)
        }
    }
}
