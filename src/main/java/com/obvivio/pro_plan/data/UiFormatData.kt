/*
 * Holds four optional styling strings that Gson fills from the JSON keys named in the annotations,
 * and lets them travel between Android components as a Parcelable. The parcel constructor reads
 * the strings in the same order writeToParcel writes them, so CREATOR rebuilds an equal instance.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiFormatData(
    @SerializedName("bg_img_url") val bgImgUrl: String? = null,
    @SerializedName("cta_bg_color") val ctaBgColor: String? = null,
    @SerializedName("cta_color") val ctaColor: String? = null,
    @SerializedName("prefix_title_color") val prefixTitleColor: String? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly; all four fields are strings, so a
     * reordering would swap values without raising any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgImgUrl)
        parcel.writeString(ctaBgColor)
        parcel.writeString(ctaColor)
        parcel.writeString(prefixTitleColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UiFormatData> {
        override fun createFromParcel(parcel: Parcel): UiFormatData {
            return UiFormatData(parcel)
        }

        override fun newArray(size: Int): Array<UiFormatData?> {
            return arrayOfNulls(size)
        }
    }
}
