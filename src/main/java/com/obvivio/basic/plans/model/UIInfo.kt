/*
 * Carries a month count and four optional text fields. Gson maps them from JSON keys, and they
 * move between Android components as a Parcelable. The constructor reads each field from the
 * Parcel in declaration order, and writeToParcel must write them back in that same order.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class UIInfo constructor(parcel: Parcel) : Parcelable {

    @SerializedName("default_months")
    var defaultMonths: Int = parcel.readInt()

    @SerializedName("how_can_we_help_text")
    var howCanWeHelpText: String? = parcel.readString()

    @SerializedName("intro_text")
    var introText: String? = parcel.readString()

    @SerializedName("title_text")
    var titleText: String? = parcel.readString()

    @SerializedName("video_link")
    var videoLink: String? = parcel.readString()

    override fun describeContents(): Int = 0

    /**
     * The write order must match the property initializers: the int first, then the four strings.
     * Changing the order on either side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(defaultMonths)
        writeString(howCanWeHelpText)
        writeString(introText)
        writeString(titleText)
        writeString(videoLink)
    }

    /**
     * Because the companion is named CREATOR, it compiles to the static CREATOR field that
     * Android's Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<UIInfo> {
        override fun createFromParcel(parcel: Parcel) = UIInfo(parcel)

        override fun newArray(size: Int): Array<UIInfo?> = arrayOfNulls(size)
    }

}
