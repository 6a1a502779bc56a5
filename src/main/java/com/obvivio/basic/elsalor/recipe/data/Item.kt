/*
 * Holds one entry with a deeplink, image URL and title. Gson fills it from the JSON keys named in
 * the annotations, and it passes between Android components as a Parcelable.
 */
package com.obvivio.basic.elsalor.recipe.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Item(
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?
) : Parcelable {
    /**
     * Reads the three strings in the same order that writeToParcel writes them, so reordering
     * either one would swap fields when the item is unparcelled.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deeplink)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
