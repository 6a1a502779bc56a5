/*
 * Holds one recency option for a condition: a unit, minimum and maximum bounds stored as strings,
 * and a display label. Only the label can be read outside the class, and it is filled from JSON by
 * Gson or from a Parcel. MedicalConditionDetail reads and writes lists of these.
 */
package com.obvivio.basic.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Recency() : Parcelable {
    @SerializedName("unit")
    private var unit: String? = null

    @SerializedName("max_val")
    private var maxVal: String? = null

    @SerializedName("min_val")
    private var minVal: String? = null

    @SerializedName("recency_label")
    var recencyLabel: String? = null
        private set

    /**
     * Fields are read in the order writeToParcel writes them: unit, maxVal, minVal, recencyLabel.
     * maxVal comes before minVal in both places.
     */
    constructor(parcel: Parcel) : this() {
        unit = parcel.readString()
        maxVal = parcel.readString()
        minVal = parcel.readString()
        recencyLabel = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unit)
        parcel.writeString(maxVal)
        parcel.writeString(minVal)
        parcel.writeString(recencyLabel)
    }

    /**
     * The companion is both the Creator and the static CREATOR field, which lets callers pass
     * Recency itself wherever a Creator is needed.
     */
    companion object CREATOR : Parcelable.Creator<Recency> {
        override fun createFromParcel(parcel: Parcel): Recency {
            return Recency(parcel)
        }

        override fun newArray(size: Int): Array<Recency?> {
            return arrayOfNulls<Recency>(size)
        }
    }
}
