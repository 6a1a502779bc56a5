/*
 * Holds optional display attributes that Gson reads from JSON by key name, and hands them across
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * five fields in the same order, because Parcel values carry no names. The nullable boolean is
 * stored as a presence int followed by its value.
 */
package com.obvivio.fenlalio_data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FenlalioExtraInfo(
    @SerializedName("cta_color")
    val ctaColor: String? = null,

    @SerializedName("icon_url")
    val iconUrl: String? = null,

    @SerializedName("text_color")
    val textColor: String? = null,

    @SerializedName("is_other")
    val isOther : Boolean? = null,

    @SerializedName("placeholder_str")
    val placeholderText: String? = null
) : Parcelable {

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ctaColor)
        dest.writeString(iconUrl)
        dest.writeString(textColor)
        // 0 marks a null flag; otherwise 1 is written first, then the flag's value
        dest.writeInt(if (isOther == null) 0 else {
            dest.writeInt(1)
            if (isOther) 1 else 0
        })
        dest.writeString(placeholderText)
    }

    companion object CREATOR : Parcelable.Creator<FenlalioExtraInfo> {
        /**
         * Reads the fields in write order. For isOther, 1 then 0 gives false, 1 then 1 gives true,
         * and a single 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel): FenlalioExtraInfo {
            return FenlalioExtraInfo(
                ctaColor = parcel.readString(),
                iconUrl = parcel.readString(),
                textColor = parcel.readString(),
                isOther = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                placeholderText = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FenlalioExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
