/*
 * Holds a thumbnail URL, an amount kept as text and a name that Gson reads from JSON. The setters
 * are private, so only deserialization or unparcelling fills them, and the three strings are
 * parcelled in a fixed order.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DetailedInfo() : Parcelable {

    @SerializedName("thumb_url")
    var thumbUrl: String? = null
        private set
    @SerializedName("amount")
    var amount: String? = null
        private set
    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * The order must mirror writeToParcel: thumbUrl, then amount, then name.
     */
    constructor(parcel: Parcel) : this() {
        thumbUrl = parcel.readString()
        amount = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbUrl)
        parcel.writeString(amount)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DetailedInfo> {
        override fun createFromParcel(parcel: Parcel): DetailedInfo {
            return DetailedInfo(parcel)
        }

        override fun newArray(size: Int): Array<DetailedInfo?> {
            return arrayOfNulls(size)
        }
    }
}
