/*
 * Holds five optional JSON strings for one solution entry: text, subtext, CTA text, CTA action and
 * icon URL. It travels between Android components as a Parcelable. The parcel constructor reads
 * the strings in the exact order writeToParcel writes them, so reordering either one without the
 * other swaps the fields. Null values survive, because writeString and readString both allow null.
 */
package com.obvivio.diyworkoutplan.questionnaire.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Solution(
        @SerializedName("text") private val text: String? = null,
        @SerializedName("subtext") private val subtext: String? = null,
        @SerializedName("cta_text") private val ctaText: String? = null,
        @SerializedName("cta_action") private val ctaAction: String? = null,
        @SerializedName("icon_url") private val iconUrl: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subtext)
        parcel.writeString(ctaText)
        parcel.writeString(ctaAction)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        // 0 says the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Solution> {
        override fun createFromParcel(parcel: Parcel): Solution {
            return Solution(parcel)
        }

        override fun newArray(size: Int): Array<Solution?> {
            return arrayOfNulls(size)
        }
    }
}
