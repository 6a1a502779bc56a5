/*
 * Wraps a measure's list of ColorRangeMap bands, parsed by Gson and sent through a Parcel as a
 * typed list.
 */
package com.obvivio.renmeNex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UiInfo(
    @SerializedName("color_range_map")
    val colorRangeMap: List<ColorRangeMap>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        colorRangeMap = parcel.createTypedArrayList(ColorRangeMap.CREATOR),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For a null list writeTypedList writes a length of -1, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(colorRangeMap)
    }

    companion object CREATOR : Parcelable.Creator<UiInfo> {
        override fun createFromParcel(source: Parcel): UiInfo {
            return UiInfo(source)
        }

        override fun newArray(size: Int): Array<UiInfo?> = arrayOfNulls(size)
    }
}
