/*
 * Holds the refer-and-earn section texts and an optional nested Progress, parcelling four strings
 * followed by the progress block.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class ReferEarnCredits(

    @SerializedName("section_title")
    val sectionTitle: String? = null,

    @SerializedName("section_sub_title")
    val sectionSubtitle: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("sub_title")
    val subTitle: String? = null,

    @SerializedName("progress")
    val progress: Progress? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(sectionTitle)
            writeString(sectionSubtitle)
            writeString(title)
            writeString(subTitle)
            // Progress is flagged 1 or 0 and then written inline with its own writeToParcel. No
            // class name is stored, so the reader calls Progress.CREATOR itself.
            writeInt(progress?.let { 1 } ?: 0)
            progress?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReferEarnCredits> {
        override fun createFromParcel(parcel: Parcel) = ReferEarnCredits(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.run { if (readInt() == 0) null else Progress.CREATOR.createFromParcel(this) }
        )

        override fun newArray(size: Int) = arrayOfNulls<ReferEarnCredits?>(size)
    }
}
