/*
 * Groups a primary and a secondary ListItemDetail section from JSON and passes both through a
 * Parcel as nested Parcelables. Either section may be null: writeParcelable records a null marker
 * and readParcelable then returns null.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListDetails(
    @SerializedName("primary")
    val primary: ListItemDetail? = null,
    @SerializedName("secondary")
    val secondary: ListItemDetail? = null
) : Parcelable {
    /**
     * Primary is read before secondary to match the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ListItemDetail::class.java.classLoader),
        parcel.readParcelable(ListItemDetail::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(primary, flags)
        parcel.writeParcelable(secondary, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListDetails> {
        override fun createFromParcel(parcel: Parcel): ListDetails {
            return ListDetails(parcel)
        }

        override fun newArray(size: Int): Array<ListDetails?> {
            return arrayOfNulls(size)
        }
    }
}
