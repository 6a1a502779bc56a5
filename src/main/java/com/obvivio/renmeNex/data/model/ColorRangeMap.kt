/*
 * Describes one colored band of values with optional min and max bounds, a color code, display
 * text and a deeplink. Gson reads it from JSON, and it crosses Android Parcels, where the Parcel
 * constructor reads fields in writeToParcel's order.
 */
package com.obvivio.renmeNex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ColorRangeMap(
    @SerializedName("max_value")
    val maxValue: Double?,

    @SerializedName("min_value")
    val minValue: Double?,

    @SerializedName("color_code")
    val colorCode: String?,

    @SerializedName("display_text")
    val displayText: String?,

    @SerializedName("deeplink")
    val deeplink: String?,
) : Parcelable {
    /**
     * Reads max, min, color, text, then deeplink, matching writeToParcel; reordering either side
     * swaps field values.
     */
    constructor(parcel: Parcel) : this(
        maxValue = parcel.readValue(Double::class.java.classLoader) as? Double,
        minValue = parcel.readValue(Double::class.java.classLoader) as? Double,
        colorCode = parcel.readString(),
        displayText = parcel.readString(),
        deeplink = parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null bound reads back as null, not 0.0.
        dest.writeValue(maxValue)
        dest.writeValue(minValue)
        dest.writeString(colorCode)
        dest.writeString(displayText)
        dest.writeString(deeplink)
    }

    companion object CREATOR : Parcelable.Creator<ColorRangeMap> {
        override fun createFromParcel(source: Parcel): ColorRangeMap {
            return ColorRangeMap(source)
        }

        override fun newArray(size: Int): Array<ColorRangeMap?> = arrayOfNulls(size)
    }
}
