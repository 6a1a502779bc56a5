/*
 * Holds a story's title, subtitle and image URL as parsed by Gson, and parcels the three nullable
 * strings so the object can be passed between Android components.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransformedStory(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null
) : Parcelable {
    /**
     * Fields are read back by position, so this order must stay title, subtitle, imageUrl to match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransformedStory> {
        override fun createFromParcel(parcel: Parcel): TransformedStory {
            return TransformedStory(parcel)
        }

        override fun newArray(size: Int): Array<TransformedStory?> {
            return arrayOfNulls(size)
        }
    }
}
