/*
 * Holds a single tip text with an optional thumbnail URL. Gson maps it from JSON, and it is
 * parcelled as two strings whose read order mirrors the write order.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Tips() : Parcelable {

    @SerializedName("tip") var tip: String? = null
    @SerializedName("thumb_url") var thumbUrl: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(tip)
            writeString(thumbUrl)
        }
    }

    /**
     * Either read may return null, matching a null that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        tip = parcel.readString()
        thumbUrl = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Tips> {
        override fun createFromParcel(parcel: Parcel): Tips {
            return Tips(parcel)
        }

        override fun newArray(size: Int): Array<Tips?> {
            return arrayOfNulls(size)
        }
    }
}
