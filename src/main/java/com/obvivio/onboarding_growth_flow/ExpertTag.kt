/*
 * Holds a tag's title, count text and icon URL, parsed by Gson and parceled as three strings that
 * are written and read in the same order.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpertTag(
    @SerializedName("title") val title: String? = null,
    @SerializedName("count_str") val count: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(count)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when count is non-null and has a non-whitespace character: "12" gives true, while
     * null, "" or "  " give false.
     */
    fun hasCount() = !count.isNullOrBlank()

    /**
     * Because the companion object is the Creator, ExpertRatingInfo can pass ExpertTag directly to
     * createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<ExpertTag> {
        override fun createFromParcel(parcel: Parcel): ExpertTag {
            return ExpertTag(parcel)
        }

        override fun newArray(size: Int): Array<ExpertTag?> {
            return arrayOfNulls(size)
        }
    }
}
