/*
 * Holds a list of channel names and an image URL. Gson fills them from the JSON keys in the
 * annotations, and the class passes between Android components as a Parcelable.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubChannelUiInfo(
    @SerializedName("channel_names")
    val channelNames: List<String>? = null,

    @SerializedName("img_url")
    val imgUrl: String? = null
) : Parcelable {

    /**
     * Reads the string list first and the string second, the same order writeToParcel writes them;
     * swapping either side would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(channelNames)
        parcel.writeString(imgUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubChannelUiInfo> {
        override fun createFromParcel(parcel: Parcel): SubChannelUiInfo {
            return SubChannelUiInfo(parcel)
        }

        override fun newArray(size: Int): Array<SubChannelUiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
