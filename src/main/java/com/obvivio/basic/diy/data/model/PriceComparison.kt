/*
 * Holds an icon link and text for one price comparison entry, filled by Gson and written to a
 * Parcel as two nullable strings.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both parameters default to null, so Kotlin also generates a no-argument constructor, and either
 * field may be absent.
 */
class PriceComparison(
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("text") var text: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceComparison> {
        override fun createFromParcel(parcel: Parcel): PriceComparison {
            return PriceComparison(parcel)
        }

        override fun newArray(size: Int): Array<PriceComparison?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )
}
