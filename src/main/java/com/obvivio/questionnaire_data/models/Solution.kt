/*
 * Holds an option's solution text, subtext, call-to-action and icon, read by Gson and written into
 * Parcels by OptionExtraInfo. writeToParcel writes five nullable strings in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.obvivio.questionnaire_data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Solution(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("subtext")
    val subtext: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta_action")
    val ctaAction: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so absent fields come back as null after the round trip.
        dest.writeString(text)
        dest.writeString(subtext)
        dest.writeString(ctaText)
        dest.writeString(ctaAction)
        dest.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Solution> {
        override fun createFromParcel(parcel: Parcel): Solution {
            // The arguments must follow the write order; swapping two reads would silently swap
            // those fields.
            return Solution(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Solution?> {
            return arrayOfNulls(size)
        }
    }
}
