/*
 * Holds one list entry's display strings and call-to-action fields, which Gson fills from
 * snake_case JSON keys. Android components pass it along as a Parcelable. Its Parcel form is eight
 * nullable strings in declaration order: writeToParcel writes them and the secondary constructor
 * reads them back.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("cta_deeplink")
    val ctaDeeplink: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("icon_image_url")
    val iconImageUrl: String? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("cta_color")
    val ctaColor: String? = null
) : Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them. Reordering either side
     * would shift values into the wrong fields, so ctaText could end up in ctaDeeplink.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaDeeplink)
        parcel.writeString(ctaText)
        parcel.writeString(header)
        parcel.writeString(iconImageUrl)
        parcel.writeString(number)
        parcel.writeString(subTitle)
        parcel.writeString(title)
        parcel.writeString(ctaColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when it rebuilds Items from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Items> {
        override fun createFromParcel(parcel: Parcel): Items {
            return Items(parcel)
        }

        override fun newArray(size: Int): Array<Items?> {
            return arrayOfNulls(size)
        }
    }
}
