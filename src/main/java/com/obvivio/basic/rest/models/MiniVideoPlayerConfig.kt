/*
 * Wraps an optional JSON list of Media and parcels it as a typed list. A null list writes a null
 * marker and reads back as null.
 */
package com.obvivio.basic.rest.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MiniVideoPlayerConfig(
        @SerializedName("media")
        val mediaList: List<Media>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(Media))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(mediaList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniVideoPlayerConfig> {
        override fun createFromParcel(parcel: Parcel): MiniVideoPlayerConfig {
            return MiniVideoPlayerConfig(parcel)
        }

        override fun newArray(size: Int): Array<MiniVideoPlayerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
