/*
 * Groups the personalised message, social proof image and text, testimonials header and header
 * icon link that Gson reads from JSON. Parcelling writes the five nullable strings in declared
 * order, and the private constructor, used only by CREATOR, reads them back in that same order.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiData(
    @SerializedName("personalised_message") val personalisedMessage: String?,
    @SerializedName("social_proofing_image_url") val socialProofingImageUrl: String?,
    @SerializedName("social_proofing_text") val socialProofingText: String?,
    @SerializedName("testimonials_header_text") val testimonialsHeaderText: String?,
    @SerializedName("header_icon_url") val headerIconUrl: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UiData> {
        override fun createFromParcel(parcel: Parcel): UiData {
            return UiData(parcel)
        }

        override fun newArray(size: Int): Array<UiData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readString maps to a parameter by position, so a new field must be added at the same
     * index in writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personalisedMessage)
        dest.writeString(socialProofingImageUrl)
        dest.writeString(socialProofingText)
        dest.writeString(testimonialsHeaderText)
        dest.writeString(headerIconUrl)
    }

    override fun describeContents(): Int = 0
}
