/*
 * Holds an optional url from the "url" key and parcels it as one string. readString returns the
 * null that writeString stored, so an absent url stays null.
 */
package com.obvivio.basic.trackers_onboarding.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Override(
    @SerializedName(value = "url") val url: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Override> {
        override fun createFromParcel(parcel: Parcel): Override {
            return Override(parcel)
        }

        override fun newArray(size: Int): Array<Override?> {
            return arrayOfNulls(size)
        }
    }
}
