/*
 * Describes one answer choice with its selection and disabled flags, and round-trips it through a
 * Parcel in a fixed field order.
 */
package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("id")
    var id: Int? = 0,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("subtext")
    var subtext: String? = null,

    @SerializedName("extra_info")
    var extraInfo: ExtraInfo? = null,

    @SerializedName("is_selected")
    var isSelected: Boolean = false,

    @SerializedName("is_disabled")
    var isDisabled: Boolean = false
) : Parcelable {
    /**
     * Declared in the body rather than the constructor, so the data class equals, hashCode, copy
     * and toString ignore it; it is still parcelled, written last and read back after the primary
     * constructor has run.
     */
    private var tag: String? = ""

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ExtraInfo::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
        tag = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id distinct from 0, and the reader casts it back with as? Int.
        parcel.writeValue(id)
        parcel.writeString(content)
        parcel.writeString(subtext)
        parcel.writeParcelable(extraInfo, flags)
        // Each boolean travels as one byte, 1 for true, and any nonzero byte reads back as true.
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isDisabled) 1 else 0)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option = Option(parcel)
        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }
}
