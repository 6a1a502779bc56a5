/*
 * Wraps an optional tag name, filled by Gson from the JSON "tag_name" field and sent between
 * Android components as a Parcelable. The field is private and is read only through getTagName.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OtherOptionsModel(
    @SerializedName("tag_name")
    private val tagName: String? = null
) : Parcelable {

    /**
     * Must read exactly the one string that writeToParcel writes, or the parcel data falls out of
     * step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherOptionsModel) return false
        // Equality rests on the tag name alone, and two null tag names count as equal. This
        // matches hashCode, which returns 0 for null.
        if (tagName != other.tagName) return false
        return true
    }

    override fun hashCode(): Int {
        return tagName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OtherOptionsModel(tagName=$tagName)"
    }

    companion object CREATOR : Parcelable.Creator<OtherOptionsModel> {
        override fun createFromParcel(parcel: Parcel): OtherOptionsModel {
            return OtherOptionsModel(parcel)
        }

        override fun newArray(size: Int): Array<OtherOptionsModel?> {
            return arrayOfNulls(size)
        }
    }

    fun getTagName(): String? {
        return tagName
    }
}
