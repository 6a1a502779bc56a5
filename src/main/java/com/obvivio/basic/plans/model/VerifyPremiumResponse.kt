/*
 * Holds a single premium flag read from JSON, and passes it through a Parcel as one byte.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VerifyPremiumResponse constructor(parcel: Parcel) : Parcelable {

    @SerializedName("is_premium")
    var isPremium: Boolean = parcel.readByte().toInt() != 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Encodes the Boolean as 1 or 0. The constructor reads it back as true for any nonzero
        // byte.
        writeByte((if (isPremium) 1 else 0).toByte())
    }

    companion object CREATOR : Parcelable.Creator<VerifyPremiumResponse> {
        override fun createFromParcel(parcel: Parcel) = VerifyPremiumResponse(parcel)

        override fun newArray(size: Int): Array<VerifyPremiumResponse?> = arrayOfNulls(size)
    }
}
