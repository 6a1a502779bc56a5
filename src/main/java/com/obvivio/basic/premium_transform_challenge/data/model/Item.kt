/*
 * Holds one image and title pair that Gson fills from the item_image and item_title keys and that
 * can travel in a Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.obvivio.basic.premium_transform_challenge.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Item(


    @SerializedName("item_image")
    val image: String? = null,

    @SerializedName("item_title")
    val title: String? = null
) : Parcelable {
    /**
     * Reads image and then title, which matches the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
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
