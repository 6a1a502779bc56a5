package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

data class Items(
    @c("cta_deeplink")
    val ctaDeeplink: String? = null,
    @c("cta_text")
    val ctaText: String? = null,
    @c("header")
    val header: String? = null,
    @c("icon_image_url")
    val iconImageUrl: String? = null,
    @c("number")
    val number: String? = null,
    @c("sub_title")
    val subTitle: String? = null,
    @c("title")
    val title: String? = null,
    @c("cta_color")
    val ctaColor: String? = null
) : Parcelable {
    /**
     * Reads the eight strings in the exact order writeToParcel writes them. Every field is
     * String?, so a reordering on either side still compiles and silently swaps values, such as
     * title with subTitle.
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

    /**
     * This write order is the wire format the Parcel constructor relies on. Add new fields at the
     * same position in both places.
     */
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
     * Parcelable requires this companion to be named CREATOR. ListItemDetail passes it to
     * createTypedArrayList to rebuild each element.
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
