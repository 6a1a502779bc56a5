/*
 * Carries one measurement reading (name, unit, trend, colour code and value) from Gson-parsed JSON
 * across Parcel boundaries. The secondary constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MeasuresInfo(
    @SerializedName("measurement_name") val measurementName: String? = null,
    @SerializedName("measurement_unit") val measurementUnit: String? = null,
    @SerializedName("trend") val trend: Int? = null,
    @SerializedName("trend_color_code") val trendColorCode: String? = null,
    @SerializedName("value") val value: Double? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeasuresInfo> {
        override fun createFromParcel(parcel: Parcel): MeasuresInfo = MeasuresInfo(parcel)

        override fun newArray(size: Int): Array<MeasuresInfo?> = arrayOfNulls(size)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(measurementName)
        writeString(measurementUnit)
        // writeValue is used rather than writeInt so that a null trend survives the round trip.
        // The same holds for value.
        writeValue(trend)
        writeString(trendColorCode)
        writeValue(value)
    }
}
