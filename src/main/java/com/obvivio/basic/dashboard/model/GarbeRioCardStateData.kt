/*
 * Pairs a card's data with a raw state string and a private UI object. The Parcel constructor
 * reads a Parcelable, a string and a Parcelable in the order writeToParcel writes them. Because
 * this is a data class, its generated equals also covers uiInfo.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class GarbeRioCardStateData(
    @field:SerializedName("data") val garbeRioCardData: GarbeRioCardData? = null,
    @field:SerializedName("state") val state: String? = null,
    @field:SerializedName("ui_info") private val uiInfo: GarbeRioUiInfo? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(GarbeRioCardData::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(GarbeRioUiInfo::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(garbeRioCardData, flags)
        parcel.writeString(state)
        // uiInfo is private but is still written, so it survives a parcel round trip.
        parcel.writeParcelable(uiInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarbeRioCardStateData> {
        override fun createFromParcel(parcel: Parcel): GarbeRioCardStateData {
            return GarbeRioCardStateData(parcel)
        }

        override fun newArray(size: Int): Array<GarbeRioCardStateData?> {
            return arrayOfNulls(size)
        }
    }
}
