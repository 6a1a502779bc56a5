/*
 * Keeps an optional weight reading, its trend and a colour code from the dashboard JSON, and
 * passes them through Android parcels. CREATOR delegates to the Parcel constructor, which reads
 * the fields in the order writeToParcel writes them.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data model class for capturing Weight info specific data from the dashboard data.
 */
data class WeightInfo(
    @SerializedName("trend")
    val trend: Int? = null,
    @SerializedName("trend_color_code")
    val trendColorCode: String? = null,
    @SerializedName("weight")
    val weight: Double? = null
) : Parcelable {
    /**
     * readValue returns the boxed value or null, and the safe casts yield null for any other type,
     * so an absent trend or weight stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
    }

    /**
     * writeValue tags each value with its type, so the nullable Int and Double need no separate
     * presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(trend)
        parcel.writeString(trendColorCode)
        parcel.writeValue(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightInfo> {
        override fun createFromParcel(parcel: Parcel): WeightInfo {
            return WeightInfo(parcel)
        }

        override fun newArray(size: Int): Array<WeightInfo?> {
            return arrayOfNulls(size)
        }
    }


}
