/*
 * Holds four optional display strings, a bottom sheet title, a header, an image URL and a title,
 * which Gson reads from JSON and which are parceled as plain strings.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UiData(
    @SerializedName("bottomsheet_title")
    var bottomsheetTitle: String?,

    @SerializedName("header")
    var header: String?,

    @SerializedName("image_url")
    var imageUrl: String?,

    @SerializedName("title")
    var title: String?,

    ) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the argument order in createFromParcel, since the
        // strings are read back by position, and null strings pass through as null.
        dest.writeString(bottomsheetTitle)
        dest.writeString(header)
        dest.writeString(imageUrl)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<UiData> {
        override fun createFromParcel(parcel: Parcel): UiData {
            return UiData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UiData?> {
            return arrayOfNulls(size)
        }
    }
}
