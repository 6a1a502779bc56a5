/*
 * Holds one feature entry, parsed by Gson from the name and icon_url keys, and made Parcelable so
 * it can be written inline inside LockStateInfo's parcel.
 */
package com.obvivio.mealtype.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Features(
    @SerializedName("name")
    val lockStateCtaText: String,
    @SerializedName("icon_url")
    val iconUrl: String?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them; a null name makes the !! throw, while
     * the icon URL may be null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lockStateCtaText)
        dest.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Features> {
        override fun createFromParcel(parcel: Parcel): Features {
            return Features(parcel)
        }

        override fun newArray(size: Int): Array<Features?> {
            return arrayOfNulls(size)
        }
    }
}
