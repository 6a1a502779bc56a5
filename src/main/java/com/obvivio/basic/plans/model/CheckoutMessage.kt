/*
 * Carries a checkout message's header and content, parsed from JSON and passed through Parcels.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CheckoutMessage(
    @SerializedName("content")
    val content: String,
    @SerializedName("header")
    val header: String
) : Parcelable {

    /**
     * Both fields are non-null, so a null string read from the Parcel becomes an empty string.
     * Content is read first, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(header)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckoutMessage> {
        override fun createFromParcel(parcel: Parcel): CheckoutMessage = CheckoutMessage(parcel)
        override fun newArray(size: Int): Array<CheckoutMessage?> = arrayOfNulls(size)
    }
}
