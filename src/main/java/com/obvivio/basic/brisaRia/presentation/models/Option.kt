/*
 * Carries an option's id, tag name and image URL, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Being a data class, it compares, hashes and copies on all
 * three fields.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("tag_name")
    val tagName: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them: id, then tag name, then
     * image URL.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tagName)
        parcel.writeString(imageUrl)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
