/*
 * A pair of integer bounds, mapped from JSON by Gson and parcelled as two plain ints.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A range with min and max values
 */
class ValbeVelRange() : Parcelable {

    /**
     * Non-null Ints that default to 0, so a new instance is the range 0..0. Nothing here enforces
     * an order between min and max.
     */
    @SerializedName("min") var min = 0
    @SerializedName("max") var max = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // writeInt has no null marker, so the read side must take exactly two ints in this
            // order.
            writeInt(min)
            writeInt(max)
        }
    }

    constructor(parcel: Parcel) : this() {
        min = parcel.readInt()
        max = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<ValbeVelRange> {
        override fun createFromParcel(parcel: Parcel): ValbeVelRange {
            return ValbeVelRange(parcel)
        }

        override fun newArray(size: Int): Array<ValbeVelRange?> {
            return arrayOfNulls(size)
        }
    }
}
