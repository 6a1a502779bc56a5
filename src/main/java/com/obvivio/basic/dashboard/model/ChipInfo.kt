/*
 * Describes a chip's text, colors and deeplink as Gson maps them from JSON. It parcels the four
 * strings in declaration order, and createFromParcel reads them back in that same order.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChipInfo(
    @SerializedName("text") val text: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("bg_color") val bgColor: String?,
    @SerializedName("deeplink") val deeplink: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(color)
        dest.writeString(bgColor)
        dest.writeString(deeplink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChipInfo> {
        override fun createFromParcel(parcel: Parcel): ChipInfo {
            return ChipInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
