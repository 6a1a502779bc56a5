/*
 * Holds one benefit's title, image URL and sub text, filled by Gson from the JSON keys on each
 * field and passed between components as a Parcelable.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Benefit(
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("sub_text") val subText: String? = null
) : Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them, and null values survive the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(subText)
    }

    override fun describeContents(): Int = 0

    /**
     * Labels imageUrl as "image" in the output.
     */
    override fun toString(): String {
        return "Benefit(title=$title, image=$imageUrl, subText=$subText)"
    }

    companion object CREATOR : Parcelable.Creator<Benefit> {
        override fun createFromParcel(parcel: Parcel): Benefit {
            return Benefit(parcel)
        }

        override fun newArray(size: Int): Array<Benefit?> {
            return arrayOfNulls(size)
        }
    }
}
