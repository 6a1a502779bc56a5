/*
 * Holds an icon string and a text string for Gson parsing and Android parceling; both fields are
 * non-null.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SocialText(
    @SerializedName("icon") val icon: String,
    @SerializedName("text") val text: String,
) : Parcelable {
    /**
     * orEmpty turns a null read into "", so a missing value becomes an empty string instead of
     * breaking the non-null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<SocialText> {
        override fun createFromParcel(parcel: Parcel): SocialText {
            return SocialText(parcel)
        }

        override fun newArray(size: Int): Array<SocialText?> {
            return arrayOfNulls(size)
        }
    }
}
