/*
 * Passes four integer values as a Parcelable through Android Bundles or Intents. The values are
 * read back by position, so writeToParcel and CREATOR must keep the same order: startTime,
 * endTime, startBeforeMin, endBeforeMin.
 */
package com.obvivio.lordevel.data

import android.os.Parcel
import android.os.Parcelable

data class IFDataCache(val startTime: Int, val endTime: Int, val startBeforeMin: Int, val endBeforeMin: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(startBeforeMin);
        dest.writeInt(endBeforeMin);
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<IFDataCache> = object : Parcelable.Creator<IFDataCache> {
            override fun createFromParcel(parcel: Parcel): IFDataCache {
                // Kotlin evaluates arguments left to right, so each readInt lands in the field
                // written at the same position.
                return IFDataCache(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<IFDataCache?> {
                return arrayOfNulls(size)
            }
        }
    }
}
