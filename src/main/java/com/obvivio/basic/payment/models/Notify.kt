/*
 * Carries an optional title and subtitle, read from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Notify(
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("subtitle") val subTitle: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
    }

    companion object CREATOR : Parcelable.Creator<Notify> {
        override fun createFromParcel(parcel: Parcel): Notify {
            return Notify(parcel)
        }

        override fun newArray(size: Int): Array<Notify?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads title then subtitle, matching writeToParcel; a null written by writeString comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        subTitle = parcel.readString()
    )
}
