/*
 * Holds one media item from JSON and carries it through a Parcel. All fields are nullable and
 * default to null, so partial JSON still builds an object. writeToParcel and the parcel
 * constructor must keep the same field order.
 */
package com.obvivio.basic.rest.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Media(@SerializedName("cta_color") val ctaColor: String? = null,
                 @SerializedName("cta_text") val ctaText: String? = null,
                 @SerializedName("deeplink") val deeplink: String? = null,
                 @SerializedName("id") val id: Int? = null,
                 @SerializedName("media_url") val mediaUrl: String? = null,
                 @SerializedName("type") val type: String? = null) : Parcelable {
    /**
     * Reads the six fields in writeToParcel's order; id uses readValue so a null id comes back as
     * null, not 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaColor)
        parcel.writeString(ctaText)
        parcel.writeString(deeplink)
        // id goes through writeValue rather than writeInt, which keeps a null id distinct from 0.
        parcel.writeValue(id)
        parcel.writeString(mediaUrl)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(parcel)
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
