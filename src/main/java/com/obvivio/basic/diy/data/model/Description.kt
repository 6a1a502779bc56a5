/*
 * Holds one description item, with its text, image and icon links and a dark-image flag. Gson
 * fills it from JSON, and it is passed on as a Parcelable whose constructor reads fields in the
 * order writeToParcel writes them. BaseInfo parcels a list of these through this class's CREATOR.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class Description(
    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("image_url")
    val imageUrl: String?,

    @field:SerializedName("overlay_image_url")
    val overlayImageUrl: String?,

    @field:SerializedName("title")
    val title: String?,

    @field:SerializedName("icon_url")
    val iconUrl: String?,

    @field:SerializedName("ob_image_url")
    val obImageUrl: String?,

    @field:SerializedName("is_dark_image")
    val isDarkImage: Boolean,

    @field:SerializedName("icon_image_url")
    val iconImageUrl: String?
) : Parcelable {

    /**
     * Reads six strings, then the flag byte, then the last string. The flag is true only for byte
     * 1, which writeToParcel writes for true, with 0 for false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() == 1.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(overlayImageUrl)
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        parcel.writeString(obImageUrl)
        // Must stay between obImageUrl and iconImageUrl to match the read order.
        parcel.writeByte(if (isDarkImage) 1 else 0)
        parcel.writeString(iconImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so it becomes the static CREATOR field that BaseInfo's typed-list read passes
     * in.
     */
    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(parcel)
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }
}
