/*
 * Carries a referee's type and int value from JSON and passes them in a Parcel as a string
 * followed by an int, which createFromParcel reads back in that order; a value missing from the
 * JSON defaults to 0.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Referree(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Referree> {
            override fun createFromParcel(parcel: Parcel): Referree {
                return Referree(parcel.readString(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Referree?> {
                return arrayOfNulls(size)
            }
        }
    }
}
