/*
 * Pairs an icon URL with a text, mapped by Gson and parcelable; as a data class it also gets
 * equals, hashCode and copy.
 */
package com.obvivio.questionnaire_data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UiData(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, iconUrl first and then text; CREATOR delegates
     * here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UiData> {
        override fun createFromParcel(parcel: Parcel): UiData {
            return UiData(parcel)
        }

        override fun newArray(size: Int): Array<UiData?> {
            return arrayOfNulls(size)
        }
    }

}
