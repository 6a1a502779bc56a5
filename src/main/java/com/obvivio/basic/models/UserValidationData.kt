/*
 * Holds validation bounds, a type, a single value and a value list, filled from JSON by Gson and
 * passed between Android components as a Parcelable. The Parcel constructor reads fields in the
 * order writeToParcel writes them: two longs, two strings, then a string list.
 */
package com.obvivio.basic.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserValidationData(
    @SerializedName("max")
    var validMaxRange: Long = Long.MAX_VALUE,

    @SerializedName("min")
    var validMinRange: Long = 0L,

    @SerializedName("type")
    var validationType: String? = null,

    @SerializedName("value")
    var validUserValue: String? = null,

    @SerializedName("values")
    var values: List<String>?
) : Parcelable {

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the secondary
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<UserValidationData> {
        override fun createFromParcel(parcel: Parcel): UserValidationData = UserValidationData(parcel)

        override fun newArray(size: Int): Array<UserValidationData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reading out of order would swap max and min or misread the strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(validMaxRange)
            writeLong(validMinRange)
            writeString(validationType)
            writeString(validUserValue)
            writeStringList(values)
        }
    }
}
