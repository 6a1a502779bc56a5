/*
 * Carries a single optional string, read from the JSON key "test" and parcelled as one string.
 * Being a data class, it compares and hashes by that string, which keeps equals in the containing
 * GarbeRioCardStateData consistent.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class GarbeRioUiInfo(
    @field:SerializedName("test") private val test: String? = null
) : Parcelable {
    /**
     * Reads exactly the one string that writeToParcel writes, and a null written string reads back
     * as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(test)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarbeRioUiInfo> {
        override fun createFromParcel(parcel: Parcel): GarbeRioUiInfo {
            return GarbeRioUiInfo(parcel)
        }

        override fun newArray(size: Int): Array<GarbeRioUiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
