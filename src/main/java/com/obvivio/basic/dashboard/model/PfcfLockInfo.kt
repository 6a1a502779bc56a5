/*
 * Carries a locked state plus a deeplink and icon URL, filled by Gson and parcelled as an int flag
 * followed by two nullable strings in that order.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PfcfLockInfo(
    @SerializedName("is_locked") val isLocked: Boolean,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("icon_url") val iconUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PfcfLockInfo> {
            override fun createFromParcel(parcel: Parcel) = PfcfLockInfo(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PfcfLockInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isLocked) 1 else 0)
        writeString(deeplink)
        writeString(iconUrl)
    }
}
