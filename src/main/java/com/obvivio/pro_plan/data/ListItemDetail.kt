/*
 * Pairs a section header with its list of Items, decoded from header and list_items.
 * writeTypedList flattens each entry through Items.writeToParcel.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListItemDetail(
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("list_items")
    val listItems: List<Items>? = null
) : Parcelable {
    /**
     * A null listItems is written as length -1, and createTypedArrayList turns that back into null
     * rather than an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.createTypedArrayList(Items)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeTypedList(listItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListItemDetail> {
        override fun createFromParcel(parcel: Parcel): ListItemDetail {
            return ListItemDetail(parcel)
        }

        override fun newArray(size: Int): Array<ListItemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
