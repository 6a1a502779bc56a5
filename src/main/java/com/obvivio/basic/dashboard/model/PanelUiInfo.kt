/*
 * Holds a single optional title for a panel's UI, parsed from JSON and parcelled as one nullable
 * string.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PanelUiInfo(
    @SerializedName("title") val title: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PanelUiInfo> {
            override fun createFromParcel(parcel: Parcel): PanelUiInfo {
                // writeString and readString carry null through, so a missing title stays null
                // after unparcelling.
                return PanelUiInfo(parcel.readString())
            }

            override fun newArray(size: Int): Array<PanelUiInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }
}
