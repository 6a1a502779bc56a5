/*
 * Holds the icon and text of a price comparison, decoded by Gson and parceled as two nullable
 * strings, icon first; both are var, so callers can change them after decoding.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LowCostPriceComparison(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("text")
    var text: String? = null
) : Parcelable {
    /**
     * Reads icon and then text, in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LowCostPriceComparison> {
        override fun createFromParcel(parcel: Parcel): LowCostPriceComparison {
            return LowCostPriceComparison(parcel)
        }

        override fun newArray(size: Int): Array<LowCostPriceComparison?> {
            return arrayOfNulls(size)
        }
    }
}
