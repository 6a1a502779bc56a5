/*
 * Describes one measure parsed by Gson: id, name, unit, optional float bounds, an IdealRange and a
 * UiInfo of color bands. It crosses Android Parcels by writing nine fields in a fixed order that
 * the Parcel constructor reads back, with IdealRange and UiInfo written through their own
 * writeToParcel.
 */
package com.obvivio.renmeNex.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Measurement(
    @SerializedName("id")
    val id: Int,

    @SerializedName("description")
    private val description: String?,

    @SerializedName("max_value")
    val maxValue: Float?,

    @SerializedName("min_value")
    val minValue: Float?,

    @SerializedName("unit")
    val unit: String?,

    @SerializedName("name")
    val name: String,

    @SerializedName("ideal_range")
    val idealRange: IdealRange?,

    @SerializedName("field_key") val fieldKey: String?,

    @SerializedName("ui_info") val uiInfo: UiInfo?,
) : Parcelable {
    /**
     * name must be non-null, so a null string read from the parcel becomes an empty string, while
     * the nested types are read with their own class loaders and may come back null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        description = parcel.readString(),
        maxValue = parcel.readValue(Float::class.java.classLoader) as? Float,
        minValue = parcel.readValue(Float::class.java.classLoader) as? Float,
        unit = parcel.readString(),
        name = parcel.readString() ?: "",
        idealRange = parcel.readParcelable(IdealRange::class.java.classLoader),
        fieldKey = parcel.readString(),
        uiInfo = parcel.readParcelable(UiInfo::class.java.classLoader),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(description)
        dest.writeValue(maxValue)
        dest.writeValue(minValue)
        dest.writeString(unit)
        dest.writeString(name)
        // writeParcelable stores the class name before the object, so readParcelable can rebuild
        // it or return null.
        dest.writeParcelable(idealRange, flags)
        dest.writeString(fieldKey)
        dest.writeParcelable(uiInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<Measurement> {
        override fun createFromParcel(source: Parcel): Measurement {
            return Measurement(source)
        }

        override fun newArray(size: Int): Array<Measurement?> = arrayOfNulls(size)
    }
}
