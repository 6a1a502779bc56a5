/*
 * Carries a nullable payment link and price from JSON into Parcel form, travelling as two strings
 * in the order writeToParcel writes them.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentInfo(
    @SerializedName("payment_link") val paymentLink: String?,
    @SerializedName("price") val price: String?
) : Parcelable {

    override fun toString(): String {
        return "PaymentInfo(paymentLink=$paymentLink, price=$price)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentLink)
        parcel.writeString(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            return PaymentInfo(parcel)
        }

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * CREATOR uses this constructor; it reads paymentLink first, then price, matching
     * writeToParcel, and accepts null for either.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )
}
