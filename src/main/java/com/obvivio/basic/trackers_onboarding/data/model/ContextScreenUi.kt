/*
 * Holds the texts of a context screen, filled by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * four fields in the same order, because a Parcel is read by position.
 */
package com.obvivio.basic.trackers_onboarding.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContextScreenUi(
    @SerializedName(value = "cta_text") val ctaText: String? = null,
    @SerializedName(value = "info_text") val infoText: String? = null,
    @SerializedName(value = "header_text") val headerText: String? = null,
    @SerializedName(value = "sub_texts") val subTexts: List<String>? = null,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. A null list stored by writeStringList comes back as
     * null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaText)
        parcel.writeString(infoText)
        parcel.writeString(headerText)
        parcel.writeStringList(subTexts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextScreenUi> {
        override fun createFromParcel(parcel: Parcel): ContextScreenUi {
            return ContextScreenUi(parcel)
        }

        override fun newArray(size: Int): Array<ContextScreenUi?> {
            return arrayOfNulls(size)
        }
    }
}
