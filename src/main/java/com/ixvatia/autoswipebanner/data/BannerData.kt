/*
 * Holds one banner's display fields as nullable properties that Gson fills from snake_case JSON
 * keys via @SerializedName, and copies them to and from an Android Parcel. A Parcel is read by
 * position, so writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.ixvatia.autoswipebanner.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerData(

    @SerializedName("banner_id")
    var bannerId: Int? = null,

    @SerializedName("banner_name")
    var bannerName: String? = null,

    @SerializedName("banner_img_url")
    var bannerImgUrl: String? = null,

    @SerializedName("title_text")
    var titleText: String? = null,

    @SerializedName("title_text_color")
    var titleTextColor: String? = null,

    @SerializedName("desc_text")
    var descText: String? = null,

    @SerializedName("desc_text_color")
    var descTextColor: String? = null,

    @SerializedName("target_deep_link")
    var targetDeepLink: String? = null,

    @SerializedName("left_icon_image_url")
    var leftIconImageUrl: String? = null,

    @SerializedName("right_icon_image_url")
    var rightIconImageUrl: String? = null,

    @SerializedName("background_color")
    var backgroundColor: String? = null
): Parcelable {

    /**
     * Starts from the all-null defaults, then reads the fields in the exact order writeToParcel
     * writes them. readValue and writeValue keep a null bannerId as null rather than turning it
     * into 0.
     */
    constructor(parcel: Parcel) : this() {
        bannerId = parcel.readValue(Int::class.java.classLoader) as? Int
        bannerName = parcel.readString()
        bannerImgUrl = parcel.readString()
        titleText = parcel.readString()
        titleTextColor = parcel.readString()
        descText = parcel.readString()
        descTextColor = parcel.readString()
        targetDeepLink = parcel.readString()
        leftIconImageUrl = parcel.readString()
        rightIconImageUrl = parcel.readString()
        backgroundColor = parcel.readString()
    }

    /**
     * Adding or reordering a field means changing this method and the Parcel constructor together,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bannerId)
        parcel.writeString(bannerName)
        parcel.writeString(bannerImgUrl)
        parcel.writeString(titleText)
        parcel.writeString(titleTextColor)
        parcel.writeString(descText)
        parcel.writeString(descTextColor)
        parcel.writeString(targetDeepLink)
        parcel.writeString(leftIconImageUrl)
        parcel.writeString(rightIconImageUrl)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it becomes the static CREATOR field that Parcelable
     * needs, and LorriLioConfig passes it to createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<BannerData> {

        override fun createFromParcel(parcel: Parcel): BannerData {
            return BannerData(parcel)
        }

        override fun newArray(size: Int): Array<BannerData?> {
            return arrayOfNulls(size)
        }
    }

}
