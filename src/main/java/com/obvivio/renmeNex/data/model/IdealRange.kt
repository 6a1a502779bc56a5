/*
 * Holds an optional lower and upper bound, parsed by Gson and passed through an Android Parcel,
 * where the Parcel constructor reads min then max in writeToParcel's order.
 */
package com.obvivio.renmeNex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IdealRange(
    @SerializedName("min_value")
    val minValue: Double?,

    @SerializedName("max_value")
    val maxValue: Double?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        minValue = parcel.readValue(Double::class.java.classLoader) as? Double,
        maxValue = parcel.readValue(Double::class.java.classLoader) as? Double,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue keeps null apart from a number, and readValue with as? Double returns it as
        // null.
        dest.writeValue(minValue)
        dest.writeValue(maxValue)
    }

    companion object CREATOR : Parcelable.Creator<IdealRange> {
        override fun createFromParcel(source: Parcel): IdealRange {
            return IdealRange(source)
        }

        override fun newArray(size: Int): Array<IdealRange?> = arrayOfNulls(size)
    }
}
