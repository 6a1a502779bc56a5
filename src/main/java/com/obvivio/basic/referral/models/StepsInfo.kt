/*
 * Holds a title and subtitle for one referral step, both private and nullable. writeToParcel
 * writes the title before the subtitle and createFromParcel reads them in that order, so
 * reordering only one side would swap the two strings; null strings survive the round trip.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StepsInfo(
    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("sub_title")
    private val subTitle: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StepsInfo> {
            override fun createFromParcel(parcel: Parcel): StepsInfo {
                return StepsInfo(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<StepsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
