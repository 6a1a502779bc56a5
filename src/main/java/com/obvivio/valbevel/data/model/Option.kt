/*
 * Represents a selectable answer choice that Gson parses from JSON, with its id, text, nested
 * ExtraInfo and selection state. It parcels all of these between Android components, including the
 * key and position fields that Gson skips.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Option() : Parcelable {

    @SerializedName("id")
    var id: Int? = 0
        private set

    @SerializedName("content")
    var content: String? = null

    @SerializedName("subtext")
    private var subtext: String? = null

    @SerializedName("extra_info")
    var extraInfo: ExtraInfo? = null
        private set

    @SerializedName("is_selected")
    var isSelected: Boolean = false

    @Transient
    private var key: String? = ""

    @Transient
    var position: Int? = -1

    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        content = parcel.readString()
        subtext = parcel.readString()
        extraInfo = parcel.readParcelable(ExtraInfo::class.java.classLoader)
        // The Boolean is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        isSelected = parcel.readByte() != 0.toByte()
        key = parcel.readString()
        // A null position is written as -1, so after a parcel round trip it reads back as -1,
        // never null.
        position = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(content)
        parcel.writeString(subtext)
        parcel.writeParcelable(extraInfo, flags)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(key)
        parcel.writeInt(position ?: -1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
