/*
 * Carries two image URLs and a subtext string, filled by Gson from the annotated JSON keys and
 * sent through Parcels. writeToParcel and the Parcel constructor must agree on field order.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiInfo(
    @SerializedName("img_url_big")
    val imgUrlBig: String? = null,

    @SerializedName("img_url_small")
    val imgUrlSmall: String? = null,

    @SerializedName("subtext")
    val subtext: String? = null
) : Parcelable {

    /**
     * All three fields are strings, so a reordering would not fail but would silently swap the big
     * image, the small image and the subtext.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrlBig)
        parcel.writeString(imgUrlSmall)
        parcel.writeString(subtext)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UiInfo> {
        override fun createFromParcel(parcel: Parcel): UiInfo {
            return UiInfo(parcel)
        }

        override fun newArray(size: Int): Array<UiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
