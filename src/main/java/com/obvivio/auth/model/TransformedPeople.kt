/*
 * Holds one transformed person's title and image URL as parsed by Gson, and parcels both strings
 * so the object can travel on its own or inside TransformationData's typed list.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransformedPeople(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null
) : Parcelable {

    /**
     * Reads title and then imageUrl, the same order writeToParcel uses; reversing either side
     * would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransformedPeople> {
        override fun createFromParcel(parcel: Parcel): TransformedPeople {
            return TransformedPeople(parcel)
        }

        override fun newArray(size: Int): Array<TransformedPeople?> {
            return arrayOfNulls(size)
        }
    }
}
