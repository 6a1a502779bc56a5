/*
 * Describes one legend item with seven nullable strings for icons, images, text and color, mapped
 * from JSON by Gson and passed between components as a Parcelable. As a data class it gets equals,
 * hashCode and copy over all seven values, and the Parcel constructor reads the strings back in
 * the order writeToParcel writes them.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class LegendDescription(
    @field:SerializedName("icon_url") var iconUrl: String?,
    @field:SerializedName("description") var description: String?,
    @field:SerializedName("text_color") var textColor: String?,
    @field:SerializedName("image_url") val imageUrl: String?,
    @field:SerializedName("overlay_image_url") val overlayImageUrl: String?,
    @field:SerializedName("image_description") val imageDescription: String?,
    @field:SerializedName("icon_image_url") val iconImageUrl: String?
) : Parcelable {

    /**
     * Reads the seven strings by position, so this order must stay identical to writeToParcel;
     * null strings come back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(iconUrl)
            writeString(description)
            writeString(textColor)
            writeString(imageUrl)
            writeString(overlayImageUrl)
            writeString(imageDescription)
            writeString(iconImageUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android uses to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LegendDescription> {
        override fun createFromParcel(parcel: Parcel): LegendDescription {
            return LegendDescription(parcel)
        }

        override fun newArray(size: Int): Array<LegendDescription?> {
            return arrayOfNulls(size)
        }
    }

}
