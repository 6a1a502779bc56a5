/*
 * Carries a rating title and its list of tags, read from JSON by Gson and passed between
 * components as a Parcelable, with each tag parceled through ExpertTag's own creator.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpertRatingInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("tags") val tags: List<ExpertTag>? = null
) : Parcelable {
    /**
     * ExpertTag here is that class's companion object, which is its Parcelable.Creator; the title
     * is read before the tags to match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(ExpertTag)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(tags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpertRatingInfo> {
        override fun createFromParcel(parcel: Parcel): ExpertRatingInfo {
            return ExpertRatingInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExpertRatingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
