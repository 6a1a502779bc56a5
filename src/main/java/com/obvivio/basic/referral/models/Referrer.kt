/*
 * Carries a referrer's type and a private int value, parcelled as the type string and then the
 * value, with CREATOR reading them back in the same order; value stays 0 when the JSON omits it.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Referrer(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    private val value: Int = 0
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
        val CREATOR = object : Parcelable.Creator<Referrer> {
            override fun createFromParcel(parcel: Parcel): Referrer {
                return Referrer(parcel.readString(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Referrer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
