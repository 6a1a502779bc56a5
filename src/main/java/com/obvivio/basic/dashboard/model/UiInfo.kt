/*
 * Holds three optional insight strings that Gson fills from the dashboard JSON, and moves them
 * between Android components as a Parcel. writeToParcel writes the strings in a fixed order and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data model class for capturing ui info specific data from the dashboard data.
 */
data class UiInfo(
    @SerializedName("insights_icon")
    val insightsIcon: String? = null,
    @SerializedName("insights_text")
    val insightsText: String? = null,
    @SerializedName("insights_url")
    val insightsUrl: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(insightsIcon)
        dest.writeString(insightsText)
        dest.writeString(insightsUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UiInfo> {
        override fun createFromParcel(parcel: Parcel): UiInfo {
            // The arguments follow the write order of icon, text, then url, and a null string
            // written is read back as null.
            return UiInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UiInfo?> {
            return arrayOfNulls(size)
        }
    }

}
