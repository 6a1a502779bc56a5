/*
 * Carries a currency symbol and name from JSON and parcels them as two nullable strings.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class CurrencyInfo(

    @SerializedName("symbol")
    val symbol: String? = null,

    @SerializedName("name")
    val name: String? = null,
) : Parcelable {

    /**
     * Credits calls this inline without a presence flag of its own, so the two strings must stay
     * in this order and match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(symbol)
        writeString(name)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CurrencyInfo> {
        override fun createFromParcel(parcel: Parcel) = CurrencyInfo(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<CurrencyInfo?>(size)
    }
}
