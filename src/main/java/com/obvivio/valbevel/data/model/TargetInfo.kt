/*
 * Groups the target title, weight and date shown in a showcase, all kept as plain strings with no
 * parsing. They are parcelled as three strings in declaration order.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TargetInfo() : Parcelable {

    @SerializedName("target_title") var targetTitle: String? = null
    @SerializedName("target_weight") var targetWeight: String? = null
    @SerializedName("target_date") var targetDate: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The Parcel constructor reads these back in the same order. Since all three share one
            // type, swapping either side would silently swap field values.
            writeString(targetTitle)
            writeString(targetWeight)
            writeString(targetDate)
        }
    }

    constructor(parcel: Parcel) : this() {
        targetTitle = parcel.readString()
        targetWeight = parcel.readString()
        targetDate = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<TargetInfo> {
        override fun createFromParcel(parcel: Parcel): TargetInfo {
            return TargetInfo(parcel)
        }

        override fun newArray(size: Int): Array<TargetInfo?> {
            return arrayOfNulls(size)
        }
    }
}
