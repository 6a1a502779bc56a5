/*
 * Holds the insights icon, text and URL strings that Gson maps from JSON, with Parcelable
 * implemented by hand.
 */
package com.obvivio.basic.trackers_onboarding.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiInfo(
    @SerializedName("insights_icon") val insightsIcon:String?=null,
    @SerializedName("insights_text") val insightsText:String?=null,
    @SerializedName("insights_url") val insightsUrl:String?=null,
):Parcelable{
    /**
     * Reads the three strings in the same order that writeToParcel writes them; changing one order
     * without the other would mix up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(insightsIcon)
        parcel.writeString(insightsText)
        parcel.writeString(insightsUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UiInfo> {
        override fun createFromParcel(parcel: Parcel): UiInfo {
            return UiInfo(parcel)
        }

        override fun newArray(size: Int): Array<UiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
