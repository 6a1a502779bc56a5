/*
 * Holds one optional tag name, filled by Gson from the JSON "tag_name" field and passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must stay in step,
 * and equals, hashCode and toString all work from the tag name alone.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DontHaveAnyOption(
    @SerializedName("tag_name")
    private val tagName: String? = null
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote, so a null tag name comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    fun getTagName(): String? {
        return tagName
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DontHaveAnyOption) return false

        if (tagName != other.tagName) return false

        return true
    }

    override fun hashCode(): Int {
        // Null maps to 0, so two instances with null tag names are equal and share a hash.
        return tagName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DontHaveAnyOption(tagName=$tagName)"
    }

    companion object CREATOR : Parcelable.Creator<DontHaveAnyOption> {
        override fun createFromParcel(parcel: Parcel): DontHaveAnyOption {
            return DontHaveAnyOption(parcel)
        }

        override fun newArray(size: Int): Array<DontHaveAnyOption?> {
            return arrayOfNulls(size)
        }
    }
}
