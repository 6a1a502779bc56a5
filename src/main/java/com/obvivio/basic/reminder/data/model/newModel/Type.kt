/*
 * Describes a reminder type by a name and a nullable integer, supportedBy, read by Gson from JSON
 * and passed through a Parcel. The constructor reads the two values in the same order that
 * writeToParcel writes them.
 */
package com.obvivio.basic.reminder.data.model.newModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Type(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("supported_by")
    val supportedBy: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        supportedBy = parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // writeValue records a type tag with the value, so a null supportedBy comes back as null.
        parcel.writeValue(supportedBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Type> {
        override fun createFromParcel(parcel: Parcel): Type {
            return Type(parcel)
        }

        override fun newArray(size: Int): Array<Type?> {
            return arrayOfNulls(size)
        }
    }
}
