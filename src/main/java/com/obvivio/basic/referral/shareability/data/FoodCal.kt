/*
 * Groups a label with up to four optional CalTriple values as an ExtraInfo and round-trips them
 * through a Parcel. The triples go first, from primary to quaternary, and the label goes last. The
 * Parcel constructor must read in exactly that order, or every later field is misread.
 */
package com.obvivio.basic.referral.shareability.data

import android.os.Parcel
import android.os.Parcelable

class FoodCal() : ExtraInfo {

    var label: String = ""
    var primaryTriple: CalTriple? = null
    var secondaryTriple: CalTriple? = null
    var tertiaryTriple: CalTriple? = null
    var quaternaryTriple: CalTriple? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each writeParcelable stores the triple's class name before its data, or a null marker
        // when the triple is unset.
        parcel.writeParcelable(primaryTriple, flags)
        parcel.writeParcelable(secondaryTriple, flags)
        parcel.writeParcelable(tertiaryTriple, flags)
        parcel.writeParcelable(quaternaryTriple, flags)
        parcel.writeString(label)
    }

    constructor(parcel: Parcel) : this() {
        primaryTriple = parcel.readParcelable(CalTriple::class.java.classLoader)
        secondaryTriple = parcel.readParcelable(CalTriple::class.java.classLoader)
        tertiaryTriple = parcel.readParcelable(CalTriple::class.java.classLoader)
        quaternaryTriple = parcel.readParcelable(CalTriple::class.java.classLoader)
        // The label is read after the triples to match writeToParcel, and a null string falls back
        // to empty.
        label = parcel.readString() ?: ""
    }

    companion object CREATOR : Parcelable.Creator<FoodCal> {
        override fun createFromParcel(parcel: Parcel): FoodCal {
            return FoodCal(parcel)
        }

        override fun newArray(size: Int): Array<FoodCal?> {
            return arrayOfNulls(size)
        }
    }
}
